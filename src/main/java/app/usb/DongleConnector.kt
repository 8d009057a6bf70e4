package app.usb

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import app.diag.UsbCableManager

/** Asks Android for USB permission on the dongle and waits for the user's answer. */
object DongleConnector {
    /** The broadcast that UsbDeviceMonitor also listens for, so the state is rescanned on the answer. */
    private const val ACTION = "com.example.e46dash.CARPLAY_USB_PERMISSION"

    /** True when the permission is granted: at once when it already was, else when the user allows it within 60 s. */
    suspend fun connect(context: Context, usbManager: UsbManager, device: UsbDevice): Boolean =
        usbManager.hasPermission(device) || UsbCableManager.requestPermission(context, usbManager, device, ACTION)
}
