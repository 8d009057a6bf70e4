package app.map

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import headunit.HeadUnitBridge
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

object ConnectionAdvisor {
    private val accessoryProductIds = setOf(0x2D00, 0x2D01, 0x2D04, 0x2D05)

    enum class Severity { OK, ADVICE, PROBLEM }
    sealed interface Fix {
        data class TurnOff(val app: OtherApp) : Fix
        data class TurnOn(val app: OtherApp) : Fix
        /** Used when apps can't be switched from here: open it in Android settings. */
        data class AppSettings(val app: OtherApp) : Fix
        data object ConnectUsb : Fix
    }
    data class Finding(val level: Severity, val text: String, val fixes: List<Fix> = emptyList())

    data class OtherApp(val pkg: String, val name: String, val enabled: Boolean)
    data class UsbPhone(val name: String, val androidAutoMode: Boolean, val allowed: Boolean)
    data class Facts(
        val otherApps: List<OtherApp>,
        val usbHost: Boolean,
        val usbDeviceCount: Int,
        val phones: List<UsbPhone>,
        val androidAutoRunning: Boolean,
        /** Whether the head unit session can turn other apps on and off. */
        val canSwitchApps: Boolean,
    )

    suspend fun gatherFacts(context: Context): Facts = withContext(Dispatchers.IO) {
        val pm = context.packageManager
        val system = HeadUnitBridge.session

        // Other phone apps come from the head unit session's list and from the
        // installed apps; installed ones already on that list are skipped.
        val catalogue = system.queuedApps()
            .map { OtherApp(it.pkg, it.name, isPackageEnabled(context, it.pkg)) }
        val installed = InstalledApps.list(context)
            .filter { it.packageName != context.packageName && it.packageName != "com.example.e46auto" }
            .filter { candidate -> catalogue.none { it.pkg == candidate.packageName } }
            .map { OtherApp(it.packageName, it.label, isPackageEnabled(context, it.packageName)) }
        /**
         * Catalogue entries come first, so findings list them before the installed apps.
         */
        val otherApps = catalogue + installed

        val usb = context.getSystemService(UsbManager::class.java)
        /**
         * A missing UsbManager, or an exception while listing devices, gives an empty list.
         * usbDeviceCount is then 0.
         */
        val devices = runCatching { usb?.deviceList?.values?.toList() }.getOrNull().orEmpty()
        val phones = devices
            // Skip FTDI serial adapters (vendor 0x403) and hubs, and keep only
            // devices with a phone-like interface.
            .filter { it.vendorId != 0x403 && it.deviceClass != UsbConstants.USB_CLASS_HUB }
            .filter(::hasPhoneInterface)
            .map { device ->
                UsbPhone(
                    name = listOf(device.manufacturerName, device.productName)
                        .joinToString(" ").ifBlank { "Your phone" },
                    androidAutoMode = isAccessoryModeDevice(device),
                    allowed = usb?.hasPermission(device) == true,
                )
            }

        Facts(
            otherApps = otherApps,
            usbHost = pm.hasSystemFeature(PackageManager.FEATURE_USB_HOST),
            usbDeviceCount = devices.size,
            phones = phones,
            androidAutoRunning = ConnectionFacade.INSTANCE.isConnected(context),
            canSwitchApps = system.canSwitchApps(),
        )
    }

    /**
     * True for a phone already in accessory mode, or for a device with an
     * interface of the still image, CDC data, wireless controller, misc or
     * vendor-specific class.
     */
    fun hasPhoneInterface(d: UsbDevice): Boolean = when {
        // A phone already in accessory mode counts as a phone whatever its interfaces are.
        isAccessoryModeDevice(d) -> true
        else -> (0 until d.interfaceCount).map { d.getInterface(it) }.any {
            it.interfaceClass == UsbConstants.USB_CLASS_STILL_IMAGE ||
                it.interfaceClass == UsbConstants.USB_CLASS_CDC_DATA ||
                it.interfaceClass == UsbConstants.USB_CLASS_WIRELESS_CONTROLLER ||
                it.interfaceClass == UsbConstants.USB_CLASS_MISC ||
                it.interfaceClass == UsbConstants.USB_CLASS_VENDOR_SPEC
        }
    }

    /**
     * A phone that is already in Android Auto mode announces itself as an
     * Android Open Accessory device: vendor 0x18D1 (Google) and one of the
     * accessory product ids.
     */
    fun isAccessoryModeDevice(d: UsbDevice): Boolean =
        d.vendorId == 0x18D1 && d.productId in accessoryProductIds

    /** Asks the head unit to turn [app] on or off; fails when the head unit gives no answer. */
    suspend fun requestAppSwitch(context: Context, app: OtherApp, enabled: Boolean): Result<Unit> =
        withContext(Dispatchers.IO) {
            val answered = HeadUnitBridge.session.requestSwitch(app.pkg, enabled)
            // A false reply from requestSwitch is treated the same as no reply.
            if (answered) Result.success(Unit)
            else Result.failure(IllegalStateException("no answer from the head unit"))
        }

    private fun pickFix(app: OtherApp, facts: Facts): Fix =
        if (facts.canSwitchApps) Fix.TurnOff(app) else Fix.AppSettings(app)

    fun diagnose(f: Facts, appName: String): List<Finding> {
        // Once Android Auto is connected, nothing else is reported, not even apps that are still
        // on.
        if (f.androidAutoRunning) return listOf(Finding(Severity.OK, "Android Auto is connected."))
        val findings = mutableListOf<Finding>()

        val blockers = f.otherApps.filter { it.enabled }
        val offered = f.otherApps.filterNot { it.enabled }

        // The phone is in accessory mode for someone else's app.
        f.phones.firstOrNull { it.androidAutoMode }?.let { phone ->
            val who = blockers.firstOrNull()?.name ?: "the head unit's own phone app"
            // These fixes come from pickFix, and the fixes are data classes compared by value. The
            // blockers loop below therefore skips every app already listed here, and the phone
            // finding keeps them.
            findings += Finding(
                Severity.PROBLEM,
                "${phone.name} is in Android Auto mode, but for another app (probably $who). " +
                    "Turn that app off, then unplug the phone and plug it back in.",
                blockers.map { pickFix(it, f) },
            )
        }
        // And each app that is still on and not covered by a finding yet.
        blockers.forEach { app ->
            if (findings.any { pickFix(app, f) in it.fixes }) return@forEach
            // The Force stop hint is only needed when the head unit can't switch the app itself.
            // Otherwise the text ends right after the app name.
            val fallback = if (f.canSwitchApps) "" else
                " Open it in Android settings and tap Force stop (or Disable)."
            findings += Finding(
                Severity.PROBLEM,
                "${app.name} is on. It's the head unit's own phone app and takes your phone " +
                    "before $appName can.$fallback",
                listOf(pickFix(app, f)),
            )
        }
        offered.forEach { app ->
            findings += Finding(
                Severity.OK, "${app.name} is off.",
                listOf(if (f.canSwitchApps) Fix.TurnOn(app) else Fix.AppSettings(app)),
            )
        }
        // This appears only when there are no other apps at all. Apps that are all off get "is
        // off" findings instead.
        if (f.otherApps.isEmpty()) findings += Finding(Severity.OK, "No other phone app is in the way.")

        // The wireless hint appears only when USB host isn't declared and no device at all is
        // listed. One unrecognised device is enough to leave it out.
        val cabled = f.phones.filterNot { it.androidAutoMode }
        when {
            // A phone in accessory mode already has its own PROBLEM finding above, so no connect
            // advice is added.
            f.phones.any { it.androidAutoMode } -> Unit // already offered above
            cabled.isNotEmpty() -> {
                // Only the first phone that isn't in accessory mode is reported, even when several
                // are plugged in.
                val phone = cabled.first()
                findings += Finding(
                    Severity.ADVICE,
                    "Phone found: ${phone.name}. " + if (phone.allowed) "Tap Connect to start Android Auto."
                    else "Tap Connect, then allow $appName when Android asks.",
                    listOf(Fix.ConnectUsb),
                )
            }
            else -> findings += Finding(
                Severity.ADVICE,
                "No phone on USB. Use a data cable (not a charge-only one), try the head unit's other " +
                    "USB lead too, and unlock the phone." +
                    if (!f.usbHost && f.usbDeviceCount == 0)
                        " This head unit doesn't say it supports USB phones: if yours never shows up, use wireless."
                    else "",
            )
        }
        // PROBLEM findings move to the front because false sorts before true. The sort is stable,
        // so the order within each group stays as it was added.
        return findings.sortedBy { it.level != Severity.PROBLEM }
    }

    suspend fun checkPackageEnabled(context: Context, pkg: String): Boolean = withContext(Dispatchers.IO) {
        isPackageEnabled(context, pkg)
    }

    /** Whether [pkg] is enabled; true when it can't be looked up. */
    fun isPackageEnabled(ctx: Context, pkg: String): Boolean {
        return try {
            ctx.packageManager.getApplicationInfo(pkg, 0).enabled
        } catch (_: Throwable) {
            // Any lookup failure, including an unknown package, counts as enabled, so diagnose
            // lists that app as one to turn off.
            true
        }
    }
}
