/*
 * Runs the model's diagnostics against a SimulatedCar whose cable is registered as an attached USB
 * device before the model starts. connectUsb waits until the link reports CONNECTED. await polls
 * its condition every 50 ms for up to 20 s, and on timeout names what it waited for along with the
 * current link state. The tests cover live rpm and speed, fault codes, a module scan followed by
 * clearing one module, a raw request to one module, and refusing a garbled answer.
 */
package app.diag

import android.app.Application
import android.hardware.usb.UsbManager
import androidx.test.core.app.ApplicationProvider
import app.dashboard.DashboardModel
import app.dashboard.LinkState
import app.diag.ModuleScanner.Status
import car.SimulatedCar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The diagnostics over the K+DCAN cable, through the model, with the simulated car behind an attached FTDI device. */
@RunWith(RobolectricTestRunner::class)
class DiagnosticsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val model = DashboardModel
    private val car = SimulatedCar()

    @Before
    fun plugIn() {
        // The device is registered before model.start, so the cable is already attached when the
        // model starts.
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(car.cable(), true)
        model.start(app)
        model.stopTracking()
    }

    @After
    fun stop() = model.stop()

    private fun await(what: String, condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < until) { "Timed out waiting for $what; link ${model.linkInfo.value}" }
            Thread.sleep(50)
        }
    }

    private fun connectUsb() {
        model.connectUsb()
        await("the cable to connect") { model.linkInfo.value.state == LinkState.CONNECTED }
    }

    @Test
    fun usbCableStreamsRpmAndSpeed() {
        car.rpm = 1726f
        car.speedKmh = 50f
        connectUsb()
        assertTrue(model.isUsb)
        // Values set on the car before connecting must appear exactly in carState. The changed
        // values after that show the stream keeps updating.
        await("1726 rpm at 50 km/h") { model.carState.value.rpm == 1726f && model.carState.value.speedKmh == 50f }
        car.rpm = 3000f
        car.speedKmh = 80f
        await("3000 rpm at 80 km/h") { model.carState.value.rpm == 3000f && model.carState.value.speedKmh == 80f }
    }

    @Test
    fun faultCodesAreReadThenClearedAndReadEmpty() = runBlocking {
        connectUsb()
        assertEquals(listOf("P0171", "P0420", "P0300 (pending)"), model.readFaultCodes().map { it.substringBefore(" –") })
        model.clearFaultCodes()
        assertEquals(emptyList<String>(), model.readFaultCodes())
    }

    @Test
    fun moduleScanListsAnsweringModulesAndClearsOne() = runBlocking {
        connectUsb()
        val seen = ArrayList<ModuleScanner.Result>()
        // The callback sees each result as it is found, and its order must match the final list.
        val found = model.scanModules { seen += it }.getOrThrow()
        assertEquals(found.map { it.module.address }, seen.map { it.module.address })
        val status = found.associate { it.module.address to it.status }
        // The scan reports modules that do not answer or cannot be read as well as those that do.
        assertEquals(mapOf(0x32 to Status.FAULTS, 0x56 to Status.NO_FAULTS, 0xA4 to Status.NO_FAULTS, 0x80 to Status.FAULTS,
            0xD0 to Status.NO_FAULTS, 0x5B to Status.UNREADABLE, 0x00 to Status.NOT_FOUND), status)
        val gearbox = found.first { it.module.address == 0x32 }
        assertEquals("EGS GS20 gearbox", gearbox.detail)
        assertEquals("01 4E 20 00", ByteUtil.hex(gearbox.data!!))

        // Clearing acts on the gearbox alone: it turns to NO_FAULTS while 0x80 keeps its faults.
        assertTrue(model.clearModule(gearbox.module))
        val after = model.scanModules {}.getOrThrow().associate { it.module.address to it.status }
        assertEquals(Status.NO_FAULTS, after[0x32])
        assertEquals(Status.FAULTS, after[0x80])
        // The live data comes back once the modules are read.
        assertTrue(model.isUsb)
        // The scan takes the cable off the live stream, so the test waits until the link is back
        // to CONNECTED.
        await("the cable to reconnect") { model.linkInfo.value.state == LinkState.CONNECTED }
    }

    @Test
    fun consoleRequestToDmeReturnsItsAnswer() = runBlocking {
        connectUsb()
        // Taking the cable off the live stream frees it for the direct request, and the link shows
        // IDLE meanwhile.
        model.setUpdating(true)
        assertFalse(model.isUsb)
        val report = DiagClient.queryEcu(app, 0x12, byteArrayOf(0x00))
        assertEquals(LinkState.IDLE, model.linkInfo.value.state)
        val answer = DiagClient.buildFrame(0x12, byteArrayOf(0xA0.toByte()) + "DME MS43 engine".toByteArray())
        // The report's first three lines are the frame sent, the frame received (built here the
        // same way through buildFrame) and the decoded status.
        assertEquals(listOf("→ 12 04 00 16", "← " + ByteUtil.hex(answer), "   status A0 OK"), report.lines().take(3))
    }

    @Test
    fun answerWithBadChecksumIsRefused() = runBlocking {
        // No connectUsb here: the scan reaches the car by itself and must fail on the bad
        // checksum, naming module 32.
        car.badChecksum = true
        val outcome = model.scanModules {}
        assertTrue(outcome.exceptionOrNull()?.message.orEmpty().startsWith("Garbled answer from module 32"))
    }
}
