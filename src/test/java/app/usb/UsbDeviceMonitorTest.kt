/*
 * Follows a USB dongle through UsbDeviceMonitor's states as Robolectric's UsbManager reports it:
 * absent, attached without permission, then granted. usbDevice builds the device the shadow
 * manager lists. waitFor turns the main looper until a condition holds. The permission answer is
 * sent as the broadcast Android sends once the user allows access, and DongleStatusMapper reduces
 * the monitor's state to a DongleState.
 */
package app.usb

import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.zalrotia.DongleState
import app.zalrotia.DongleStatusMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A USB device as the host lists it: one configuration, one interface of [interfaceClass] with bulk IN and OUT. */
fun usbDevice(vendorId: Int, productId: Int, interfaceClass: Int, name: String = "/dev/bus/usb/001/00$productId"): UsbDevice {
    // 0x81 is endpoint 1 with the IN direction bit set and 0x02 is endpoint 2 OUT, both bulk with
    // 512-byte packets.
    val bulk = arrayOf(UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
        UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0))
    val iface = UsbInterface(0, 0, null, interfaceClass, 0, 0).apply { setEndpoints(bulk) }
    val config = UsbConfiguration(1, null, 0x80, 250).apply { setInterfaces(arrayOf(iface)) }
    // With the default name, productId 0x1520 (5408) gives /dev/bus/usb/001/005408.
    return UsbDevice.Builder(name, vendorId, productId, 0, 0, 0, "Maker", "Device", "1.0", arrayOf(config), "1",
        false, false, false, false, false).build(object : IUsbSerialReader.Stub() {
        override fun getSerial(packageName: String) = "1"
    })
}

/** Runs the main looper until [done] holds, for up to 5 s. */
fun waitFor(done: () -> Boolean) {
    val until = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < until) {
        // Idling the paused main looper runs broadcasts and posted work; the sleep lets background
        // threads move on between rounds.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // Asserting once more makes a timeout fail the test instead of returning quietly.
    assertTrue(done())
}

@RunWith(RobolectricTestRunner::class)
class UsbDeviceMonitorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val usbManager = context.getSystemService(UsbManager::class.java)!!
    private val usb = shadowOf(usbManager)

    @Test
    fun dongleIsAbsentThenNotAllowedThenReady() {
        val monitor = UsbDeviceMonitor(context)
        monitor.start()
        val status = { DongleStatusMapper.INSTANCE.statusOf(monitor.state.value) }
        waitFor { status() == DongleState.ABSENT }

        val dongle = usbDevice(0x1314, 0x1520, UsbConstants.USB_CLASS_VENDOR_SPEC)
        // false lists the dongle without granting the app access, so it is attached but not
        // allowed.
        usb.addOrUpdateUsbDevice(dongle, false)
        context.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED))
        waitFor { status() == DongleState.NOT_ALLOWED }

        // Asking for access; the user taps Allow, and Android answers with the app's permission broadcast.
        val asked = GlobalScope.async(Dispatchers.IO) { monitor.requestPermission() }
        // Once it listens for the answer (the monitor's receiver listens too).
        val app = shadowOf(context as Application)
        // Two receivers for the action mean requestPermission has registered its own next to the
        // monitor's, so the answer below is not missed.
        waitFor { app.registeredReceivers.count { it.intentFilter.hasAction("com.example.e46dash.CARPLAY_USB_PERMISSION") } == 2 }
        // Granted first, so UsbManager already reports the permission when the broadcast is
        // handled.
        usbManager.grantPermission(dongle)
        context.sendBroadcast(Intent("com.example.e46dash.CARPLAY_USB_PERMISSION").setPackage(context.packageName)
            .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        // requestPermission runs on an IO thread, so it can wait for the answer while this thread
        // drives the looper; a granted answer makes it return true.
        waitFor { asked.isCompleted }
        assertTrue(asked.getCompleted())
        waitFor { status() == DongleState.READY }
        monitor.stop()
    }
}
