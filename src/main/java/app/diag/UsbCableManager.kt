package app.diag

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.core.content.ContextCompat
import com.hoho.android.usbserial.driver.FtdiSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.hoho.android.usbserial.driver.UsbSerialProber
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Finds and opens the USB serial cable (e.g. a K+DCAN adapter) used to talk to the ECU.
 */
object UsbCableManager {

    /**
     * Describes the first detected USB serial cable (driver name, VID and PID),
     * or says that no cable is connected.
     */
    fun describeFirstDriver(ctx: Context): String {
        val usbManager = ctx.getSystemService(UsbManager::class.java)
        val driver = UsbSerialProber.getDefaultProber().findAllDrivers(usbManager).firstOrNull()
            ?: return "No USB serial cable detected"
        val name = driver::class.java.simpleName.removeSuffix("Driver")
        val dev = driver.device
        // For example, FtdiSerialDriver with vendorId 1027 gives "FtdiSerial (VID 0403 PID ...)".
        return "%s (VID %04X PID %04X)".format(name, dev.vendorId, dev.productId)
    }

    /** Returns a usable, opened serial port for the first detected cable, or throws with a reason. */
    suspend fun openSerialPort(ctx: Context): UsbSerialPort = withContext(Dispatchers.IO) {
        val usbManager = ctx.getSystemService(UsbManager::class.java)!!
        val drivers = UsbSerialProber.getDefaultProber().findAllDrivers(usbManager)
        val driver = drivers.firstOrNull()
            ?: throw IOException("No K+DCAN / USB serial cable found – plug it into the head unit")

        if (!usbManager.hasPermission(driver.device) && !requestPermission(ctx, usbManager, driver.device)) {
            throw IOException("USB permission denied")
        }

        val connection = usbManager.openDevice(driver.device)
            ?: throw IOException("Could not open the USB device")

        // Only the first port of the first driver is used.
        return@withContext driver.ports[0].also { port ->
            port.open(connection)
            // FTDI ports get the lowest latency timer; failures are ignored.
            if (port is FtdiSerialDriver.FtdiSerialPort) {
                runCatching { port.setLatencyTimer(1) }
            }
        }
    }

    /** Asks the user for USB permission and waits up to 60 seconds for the answer. */
    internal suspend fun requestPermission(ctx: Context, usbManager: UsbManager, device: UsbDevice,
                                           action: String = "com.example.e46dash.USB_PERMISSION"): Boolean {
        // On timeout this throws TimeoutCancellationException out of openSerialPort instead of
        // returning false.
        return withTimeout(60_000) {
            suspendCancellableCoroutine { cont ->
                val receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        // runCatching covers the case where the cancellation handler already
                        // unregistered the receiver.
                        runCatching { ctx.unregisterReceiver(this) }
                        // A reply after a timeout or cancellation is dropped. A missing extra
                        // counts as denied.
                        if (cont.isActive) cont.resume(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                    }
                }
                // The receiver is registered before the request so the reply cannot arrive
                // unheard. Because it is not exported, only broadcasts from this app reach it.
                ContextCompat.registerReceiver(ctx, receiver, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED)
                cont.invokeOnCancellation { runCatching { ctx.unregisterReceiver(receiver) } }

                // FLAG_MUTABLE is required because UsbManager adds the permission result and
                // device extras to this intent. setPackage keeps the broadcast inside this app.
                val intent = PendingIntent.getBroadcast(ctx, 0, Intent(action).setPackage(ctx.packageName),
                    PendingIntent.FLAG_MUTABLE)
                usbManager.requestPermission(device, intent)
            }
        }
    }
}
