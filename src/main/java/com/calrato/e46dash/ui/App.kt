/*
 * Builds the whole screen from shared flows: the boot splash first, then any full-screen overlay
 * picked by three flags. Otherwise it shows either the MAPS page alone, or the banner, the current
 * section's page and the section bar. Every page switch goes through one callback that writes
 * DashFlows' drive-mode flow, which App collects, so DriveScreen's chip and NavModule's segments
 * change pages the same way. DriveScreen lays out the car panel, the 3-D car, and a map or the
 * reason there is none.
 */
package com.calrato.e46dash.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.map.MapPackStatus
import com.calrato.e46dash.phone.DisplayGeometry
import map.MapAvailability
import settings.CarSettings

/** The root: the boot splash while it shows, else the current section's page over the section bar. */
@Composable
fun App() {
    // The splash replaces everything and ends this call; its callback hides it through
    // GaugeVisibility.
    if (GaugeVisibility.INSTANCE.isVisible) {
        BootScreen(ThemeSettings.INSTANCE.wordmark) { GaugeVisibility.INSTANCE.hide() }
        return
    }
    val section by DashFlows.INSTANCE.driveModeFlow.collectAsState()
    val setup by BusyFlag.instance.flagReadOnly.collectAsState()
    val qr by ToggleFlow.INSTANCE.enabledFlow.collectAsState()
    val unlock by FlagHolder.INSTANCE.flag.collectAsState()
    val pick: (AppSection) -> Unit = { DashFlows.INSTANCE.driveModeFlow.value = it }
    Box(Modifier.fillMaxSize().background(DashThemeKt.fromDisplayItem(ThemeSettings.INSTANCE.design).real)) {
        // The full-screen overlays, each in its box with the font scale for the box's size (AppComposables).
        val overlay = when {
            setup == true -> AppComposables.instance.clearButtonBox
            qr == true -> AppComposables.instance.dismissButtonBox
            unlock == true -> AppComposables.instance.closeButtonBox
            else -> null
        }
        // Null, or any value that is not a ComposableLambda, falls through to the normal pages.
        if (overlay is ComposableLambda) {
            t.a(Modifier.fillMaxSize()) { scope, composer, changed -> overlay.invoke(scope, composer, changed) }
            return@Box
        }
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // The font scale follows this box's size in dp, so every page below gets the same
            // scale.
            CompositionLocalProvider(ThemeKt.getFontScale().d(ScreenSizing.INSTANCE.scaleFactor(maxWidth.value, maxHeight.value))) {
                // MAPS lays out the whole screen beside the phone's map, its own section bar included.
                if (section == AppSection.MAPS) {
                    // No banner and no NavModule here: the MAPS page gets the pick callback and
                    // draws its own bar.
                    MapsPage(DisplayGeometry.of(LocalContext.current), section, pick)
                    return@CompositionLocalProvider
                }
                Column(Modifier.fillMaxSize()) {
                    EntitlementBanner(Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp))
                    Box(Modifier.weight(1f).fillMaxWidth().padding(16.dp)) {
                        // MAPS was handled above; any other section not listed gets an empty page
                        // but still the section bar.
                        when (section) {
                            AppSection.DRIVE -> DriveScreen(pick)
                            AppSection.ENGINE -> EngineScreen()
                            AppSection.GEARBOX -> GearboxScreen()
                            AppSection.TRIP -> TripScreen()
                            AppSection.HEALTH -> HealthScreen()
                            AppSection.SETUP -> SettingsScreen()
                            else -> {}
                        }
                    }
                    NavModule(section, Modifier.fillMaxWidth(), pick)
                }
            }
        }
    }
}

/** DRIVE: the car panel beside the 3-D car and the map; its Phone chip opens the phone's page (MAPS). */
@Composable
private fun DriveScreen(onPick: (AppSection) -> Unit) {
    val paint by CarSettings.paint.collectAsStateWithLifecycle()
    val neon by CarSettings.neon.collectAsStateWithLifecycle()
    val tyres = rememberTyreSensors()
    Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // Only a true from the panel switches to MAPS; false does nothing.
        CarPanel(Modifier.weight(0.45f).fillMaxHeight(), showPhone = false) { phone -> if (phone) onPick(AppSection.MAPS) }
        Column(Modifier.weight(0.55f).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // One paint flag per tyre sensor, true where that sensor reports low.
            CarScene(getColorByName(paint), Modifier.weight(0.4f).fillMaxWidth(), paints = tyres.map { it.isLow }, neon = neon)
            val area = Modifier.weight(0.6f).fillMaxWidth()
            when (val map = MapAvailability.status(LocalContext.current)) {
                // 3D buildings as stored in SETUP's Look; its attribution chip opens the licences (SETUP's About).
                is MapPackStatus.Ready -> VectorMapArea(map.pack, CarSettings.mapOptions.buildings3d, area) {
                    DashFlows.INSTANCE.selectionFlow.value = SettingsSection.ABOUT
                    onPick(AppSection.SETUP)
                }
                is MapPackStatus.Unavailable -> MapStatusNote(map.reason, area)
            }
        }
    }
}

/** The section bar: one segment per section, the classic design's titles in the classic look. */
@Composable
fun NavModule(current: AppSection, modifier: Modifier = Modifier, onPick: (AppSection) -> Unit) {
    val classic = ThemeSettings.INSTANCE.isClassic()
    Row(modifier.padding(horizontal = 8.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Segments follow AppSection's declaration order, all of equal weight; the one equal to
        // [current] is marked selected.
        for (section in AppSection.values()) {
            Segment(if (classic) section.classicTitle else section.title, section == current, Modifier.weight(1f)) {
                onPick(section)
            }
        }
    }
}
