package com.calrato.e46dash

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.crash.CrashReports
import app.dashboard.DashboardModel
import app.media.PlayerController
import app.licence.LicenceRepository
import com.calrato.e46dash.entitlement.AppEntitlement
import com.calrato.e46dash.entitlement.EntitlementManager
import com.calrato.e46dash.overlay.CarOverlayService
import com.calrato.e46dash.ui.App
import com.calrato.e46dash.ui.AppSection
import com.calrato.e46dash.ui.CarGl
import com.calrato.e46dash.ui.DashFlows
import com.calrato.e46dash.ui.E46Theme
import com.calrato.e46dash.ui.GaugeVisibility
import com.calrato.e46dash.ui.ImmersiveMode
import com.calrato.e46dash.ui.ThemeSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The one Activity: full screen, the extras that boot and the phone link put on its intent, and the UI root. */
class MainActivity : ComponentActivity() {
    var fromBoot = false
        private set
    private lateinit var entitlement: EntitlementManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashReports.INSTANCE.install(this)
        readExtras(intent)
        ImmersiveMode.INSTANCE.apply(window)
        startEntitlement()
        DashboardModel.start(this)
        PlayerController.ensureUpdating()
        CarGl.prewarm(this)
        ThemeSettings.INSTANCE.restoreSaved()
        GaugeVisibility.INSTANCE.initialize()
        setContent {
            E46Theme {
                App()
            }
        }
    }

    // The licence engine and the entitlement over it, started once per process. The trial counts
    // foreground time only: onStart/onStop below, and a tick every minute while started.
    private fun startEntitlement() {
        entitlement = AppEntitlement.start(this, packageManager.getPackageInfo(packageName, 0).versionName.orEmpty())
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (true) {
                    delay(TICK_MS)
                    entitlement.tick()
                    LicenceRepository.INSTANCE.reset()
                }
            }
        }
    }

    // The car-data bar floats over other apps only while this one is out of sight.
    override fun onStart() {
        super.onStart()
        entitlement.onForeground()
        CarOverlayService.stop(this)
    }

    override fun onStop() {
        entitlement.onBackground()
        CarOverlayService.start(this)
        super.onStop()
    }

    override fun onDestroy() {
        DashboardModel.stop()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        readExtras(intent)
    }

    private fun readExtras(intent: Intent) {
        fromBoot = intent.getBooleanExtra(EXTRA_FROM_BOOT, false)
        // The page to open: an AppSection's name.
        AppSection.values().firstOrNull { it.name == intent.getStringExtra(EXTRA_PAGE) }?.let { DashFlows.INSTANCE.driveModeFlow.value = it }
    }

    companion object {
        const val EXTRA_FROM_BOOT = "com.example.e46auto.FROM_BOOT"
        const val EXTRA_PAGE = "com.example.e46auto.PAGE"
        private const val TICK_MS = 60_000L
    }
}
