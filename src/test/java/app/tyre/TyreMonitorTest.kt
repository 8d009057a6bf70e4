/*
 * Checks that tyre pressures from BLE advertisements reach the dashboard only through a wheel
 * assignment. hear() feeds a scan result to Robolectric's scanner, buildStates turns the readings
 * into per-wheel states, lowestTyre sums them up, and a dashboard reading (tick) makes the model
 * evaluate its alerts. The monitor is one shared instance, so each test clears its front-left
 * assignment afterwards.
 */
package app.tyre

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import androidx.test.core.app.ApplicationProvider
import app.dashboard.AlertKind
import app.dashboard.AlertSeverity
import app.dashboard.CarState
import app.dashboard.DashboardModel
import app.dashboard.LowestTyre
import com.calrato.e46dash.ui.lowestTyre
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Tyre sensors heard through Robolectric's BLE scanner, as the model starts TyreMonitor. */
@RunWith(RobolectricTestRunner::class)
class TyreMonitorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    private val tyres = TyreMonitor.instance

    @Before
    fun start() {
        // Scanning needs the scan permission and an enabled adapter before the model starts the
        // monitor.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(adapter).setEnabled(true)
        DashboardModel.start(app)
        DashboardModel.stopTracking()
    }

    @After
    fun stop() {
        // TyreMonitor.instance outlives the test, so the assignment is set back to null before the
        // next test assigns its own sensor.
        tyres.assignAddress(Wheel.FL, null)
        DashboardModel.stop()
    }

    /**
     * A sensor's advertisement: manufacturer id 0x0100, then its code and address bytes, kPa x1000 and
     * degrees x100 as little-endian ints, battery and leak flag. The scanner hands it on once a scan starts.
     */
    private fun hear(code: Int, kpa: Int): String {
        // The payload is 16 bytes: 6 address bytes, two 4-byte ints and two single bytes. 150 kPa
        // is stored as 150000, and the fixed 2150 is 21.5 degrees.
        val payload = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .put(byteArrayOf(code.toByte(), 0xEA.toByte(), 0xCA.toByte(), 0x10, 0x00, code.toByte()))
            .putInt(kpa * 1000).putInt(2150).put(87).put(0).array()
        // The length byte 19 counts the 0xFF type byte, the two id bytes and the 16 payload bytes.
        val record = ScanRecord.parseFromBytes(byteArrayOf(19, 0xFF.toByte(), 0x00, 0x01) + payload)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(
            ScanResult(adapter.getRemoteDevice("00:11:22:33:44:%02X".format(code)), record, -60, 0L),
        )
        // The sensor is known by the address built from the payload's first six bytes, not by the
        // device address. For example, code 0x80 gives 80:EA:CA:10:00:80.
        return "%02X:EA:CA:10:00:%02X".format(code, code)
    }

    private fun tick() = DashboardModel.onReading(
        CarState(800f, 0f, false, 90f, 30f, 95f, null, 0f, 20f, 3f, null, 1f, 2f, 10f, 14f, 50f, 15f,
            null, false, null, null, null, System.currentTimeMillis()),
    )

    @Test
    fun assignedSensorIsThatWheelsPressureAndLowOneRaisesAlert() {
        val sensor = hear(0x80, 150)
        tyres.assignAddress(Wheel.FL, sensor)
        val states = tyres.buildStates(System.currentTimeMillis(), false)
        assertEquals(150f, states.first { it.wheel == Wheel.FL }.reading!!.kpa)
        // 150 kPa shows as 1.5 in the summary and is flagged; 225 kPa in the next test shows as
        // 2.25 and is not.
        assertEquals(LowestTyre("Front left", 1.5f, true), lowestTyre(states))
        tick()
        val alert = DashboardModel.alerts.value.single { it.id == AlertKind.TYRE_LOW }
        assertEquals(AlertSeverity.CAUTION, alert.level)
    }

    @Test
    fun unassignedSensorIsNotShown() {
        val fitted = hear(0x81, 225)
        val stranger = hear(0x82, 120)
        tyres.assignAddress(Wheel.FL, fitted)
        // The stranger is still kept in the raw readings; buildStates leaves it out because no
        // wheel has it.
        assertTrue(stranger in tyres.readingsFlow.value)
        val states = tyres.buildStates(System.currentTimeMillis(), false)
        assertEquals(listOf(fitted), states.mapNotNull { it.reading?.address })
        assertEquals(LowestTyre("Front left", 2.25f, false), lowestTyre(states))
        tick()
        assertTrue(DashboardModel.alerts.value.none { it.id == AlertKind.TYRE_LOW })
    }
}
