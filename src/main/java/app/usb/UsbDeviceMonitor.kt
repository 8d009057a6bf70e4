/*
 * Publishes whether the first supported USB device is attached, whether the app holds permission
 * for it, and whether its interface could be claimed, replacing the state flow's value on each
 * check. Broadcasts, start and rescan all funnel into update on a background scope, which opens a
 * probe connection only after permission is granted. rescan does nothing until start has created
 * that scope, and again after stop clears it. requestPermission calls update directly on the IO
 * dispatcher instead of through that scope.
 */
package app.usb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import androidx.core.content.ContextCompat
import app.zalrotia.DonglePresence
import app.zalrotia.DonglePresence.ClaimState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Watches for a supported USB device and exposes its presence as [DonglePresence].
 *
 * Event-driven, not polled: registers for ATTACHED/DETACHED broadcasts and the
 * app's own permission broadcast, and rescans on each of them.
 */
class UsbDeviceMonitor(context: Context) {

    private val context: Context = context.applicationContext
    /**
     * The non-null assertion makes construction throw if the system returns no USB service.
     */
    private val usbManager = this.context.getSystemService(UsbManager::class.java)!!

    private val _state = MutableStateFlow(DonglePresence())
    val state: StateFlow<DonglePresence> = _state

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            Log.i("E46CarPlay", "usb: ${intent.action}")
            rescan()
        }
    }

    private var scope: CoroutineScope? = null

    private fun update(tryClaim: Boolean) {
        // Any exception during lookup counts as no device, and only the first match is reported,
        // so a second attached device never appears in state.
        val device = runCatching { SupportedDevices.INSTANCE.findAttached(usbManager) }
            .getOrDefault(emptyList()).firstOrNull()
        if (device == null) {
            _state.value = DonglePresence()
            return
        }
        val id = DonglePresence.DeviceId(device.vendorId, device.productId)
        val granted = runCatching { usbManager.hasPermission(device) }.getOrDefault(false)
        // Without permission no probe is attempted, and the claim state stays NOT_TRIED.
        if (!granted || !tryClaim) {
            // Present but we haven't claimed it. No probe while that's true.
            _state.value = DonglePresence(id, granted, ClaimState.NOT_TRIED)
            return
        }
        // Probe-only connection: claim then close immediately so the interface isn't held.
        val probe = Dongle(usbManager, device)
        // close runs even when open throws, though the exception still leaves update and no new
        // state is published.
        val res = try { probe.open() } finally { probe.close() }
        val cs = when (res) {
            ConnectResult.OPENED -> ClaimState.CLAIMED
            ConnectResult.CLAIM_REFUSED -> ClaimState.REFUSED
            else -> ClaimState.NOT_TRIED
        }
        _state.value = DonglePresence(id, granted, cs)
    }

    /** Asks Android for USB permission for the attached device, then rescans. */
    suspend fun requestPermission(): Boolean = withContext(Dispatchers.IO) {
        val device = runCatching { SupportedDevices.INSTANCE.findAttached(usbManager) }
            .getOrDefault(emptyList()).firstOrNull() ?: return@withContext false
        // The returned flag comes from connect alone; update runs afterwards whether or not
        // connect failed.
        val granted = runCatching { DongleConnector.connect(context, usbManager, device) }.getOrDefault(false)
        update(tryClaim = true)
        granted
    }

    fun rescan() {
        scope?.launch { update(tryClaim = true) }
    }

    fun start() {
        // Repeated calls are ignored while running, so the receiver is registered only once.
        if (scope != null) return
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        val filter = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            addAction("com.example.e46dash.CARPLAY_USB_PERMISSION")
        }
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // This first scan catches a device plugged in before registration, for which no ATTACHED
        // broadcast arrives.
        scope?.launch { update(tryClaim = true) }
    }

    fun stop() {
        // unregisterReceiver throws for a receiver that is not registered, such as stop without
        // start; runCatching swallows that.
        runCatching { context.unregisterReceiver(receiver) }
        scope?.cancel()
        // Clearing the scope lets a later start register again.
        scope = null
    }
}
