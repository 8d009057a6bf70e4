/*
 * Checks that the connection facade connects over USB only when a phone is attached. status()
 * combines the current connection state, the scanning flag and a null third argument through
 * resolveStatus. With only a mass-storage stick and a vendor-specific device attached,
 * connectUsbIfAttached returns false and the status stays OFF. Adding a still-image-class device
 * makes the facade connect and report RUNNING, and disconnecting brings it back to OFF.
 */
package app.map

import android.content.Context
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbManager
import androidx.test.core.app.ApplicationProvider
import app.usb.usbDevice
import headunit.HeadUnitBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectionFacadeTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val usb = shadowOf(context.getSystemService(UsbManager::class.java))
    private val facade = ConnectionFacade.INSTANCE

    private fun status() = facade.resolveStatus(
        facade.connectionStateFlow(context).value, facade.isScanning(context), null)

    @Test
    fun startsAndroidAutoWithAPhoneOnUsbOnly() {
        HeadUnitBridge.session.disconnect()
        // A USB stick and the diagnosis cable are no phones.
        usb.addOrUpdateUsbDevice(usbDevice(0x0781, 0x5567, UsbConstants.USB_CLASS_MASS_STORAGE), true)
        usb.addOrUpdateUsbDevice(usbDevice(0x0403, 0x6001, UsbConstants.USB_CLASS_VENDOR_SPEC), true)
        // Both devices are already attached here, yet neither counts as a phone.
        assertFalse(facade.connectUsbIfAttached(context))
        assertEquals(ConnectionFacade.Status.OFF, status())

        // The phone is attached alongside the other two devices, and it alone triggers the
        // connection.
        usb.addOrUpdateUsbDevice(usbDevice(0x18D1, 0x4EE7, UsbConstants.USB_CLASS_STILL_IMAGE), true)
        assertTrue(facade.connectUsbIfAttached(context))
        assertTrue(facade.isConnected(context))
        assertEquals(ConnectionFacade.Status.RUNNING, status())

        facade.disconnect(context)
        assertEquals(ConnectionFacade.Status.OFF, status())
    }
}
