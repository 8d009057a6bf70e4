package com.calrato.e46dash

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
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
import com.calrato.e46dash.ui.BootScreen
import com.calrato.e46dash.ui.BusyFlag
import com.calrato.e46dash.ui.CarGl
import com.calrato.e46dash.ui.CarPicker
import com.calrato.e46dash.ui.CarSummary
import com.calrato.e46dash.ui.DashThemeKt
import com.calrato.e46dash.ui.E46Theme
import com.calrato.e46dash.ui.GaugeVisibility
import com.calrato.e46dash.ui.ImmersiveMode
import com.calrato.e46dash.ui.SetupWizard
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
                val setup by BusyFlag.instance.flagReadOnly.collectAsState()
                if (GaugeVisibility.INSTANCE.isVisible) {
                    BootScreen(ThemeSettings.INSTANCE.wordmark) { GaugeVisibility.INSTANCE.hide() }
                } else if (setup == true) {
                    Box(Modifier.fillMaxSize().background(DashThemeKt.fromDisplayItem(ThemeSettings.INSTANCE.design).real)) {
                        SetupWizard { BusyFlag.instance.clearFlag() }
                    }
                } else {
                    CarCard()
                }
            }
        }
    }

    // Until the root screen lands: the chosen car on the theme's background, and the picker to change it.
    @Composable
    private fun CarCard() {
        val car by DashboardModel.selectedCar.collectAsState()
        var picking by remember { mutableStateOf(false) }
        Box(Modifier.fillMaxSize().background(DashThemeKt.fromDisplayItem(ThemeSettings.INSTANCE.design).real).padding(24.dp)) {
            if (picking) {
                CarPicker(DashboardModel.catalog, { generation, body, engine, mode ->
                    DashboardModel.pickCar(generation, body, engine, mode)
                    picking = false
                }) { picking = false }
            } else {
                CarSummary(car) { picking = true }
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
    }

    companion object {
        const val EXTRA_FROM_BOOT = "com.example.e46auto.FROM_BOOT"
        const val EXTRA_PAGE = "com.example.e46auto.PAGE"
        private const val TICK_MS = 60_000L
    }
}
