package app.usb

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.core.content.ContextCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/** Asks Android for USB permission on the dongle and waits for the user's answer. */
object DongleConnector {
    /** The broadcast that UsbDeviceMonitor also listens for, so the state is rescanned on the answer. */
    private const val ACTION = "com.example.e46dash.CARPLAY_USB_PERMISSION"

    /** True when the permission is granted: at once when it already was, else when the user allows it within 60 s. */
    suspend fun connect(context: Context, usbManager: UsbManager, device: UsbDevice): Boolean {
        if (usbManager.hasPermission(device)) return true
        return withTimeout(60_000) {
            suspendCancellableCoroutine { cont ->
                val receiver = object : BroadcastReceiver() {
                    override fun onReceive(c: Context, intent: Intent) {
                        runCatching { context.unregisterReceiver(this) }
                        if (cont.isActive) cont.resume(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                    }
                }
                ContextCompat.registerReceiver(context, receiver, IntentFilter(ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
                cont.invokeOnCancellation { runCatching { context.unregisterReceiver(receiver) } }
                // Mutable: UsbManager adds the result and the device to this intent.
                val intent = PendingIntent.getBroadcast(context, 0, Intent(ACTION).setPackage(context.packageName),
                    PendingIntent.FLAG_MUTABLE)
                usbManager.requestPermission(device, intent)
            }
        }
    }
}
