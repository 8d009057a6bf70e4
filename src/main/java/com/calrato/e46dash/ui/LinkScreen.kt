package com.calrato.e46dash.ui

import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import map.MapLicences
import app.dashboard.DashboardModel
import model.FuelPrices
import app.dashboard.VehicleSettings
import resources.R
import kotlin.math.roundToInt

/**
 * All sections of the panel share this one vertical spacing.
 */
private val arrangement = Arrangement.spacedBy(SpacingTokens.smallSpacing)

private fun selectRegion(region: FuelPrices.Region) {
    DashboardModel.setFuelSource(region = region)
}

private fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setSwitchState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun selectFuel(fuel: FuelPrices.Fuel) {
    DashboardModel.setFuelSource(fuel = fuel)
}

/**
 * The on-screen state and the stored autostart setting are changed together so the switch matches
 * what is saved.
 */
private fun disableFlag(state: MutableState<Boolean>) {
    setFlagState(state, false)
    DashboardModel.settings.setAutostart(false)
}

private fun currentList(state: State<List<*>>): List<*> {
    return state.value
}

/**
 * Any edit clears the enabled flag. Only a successful applyLitresInput sets it back to true, so
 * the flag stays false while the typed text is unsaved.
 */
private fun applyInputEnabled(inputState: MutableState<String>, enabledState: MutableState<Boolean>, it: String) {
    updateText(inputState, it)
    setEnabled(enabledState, false)
}

/**
 * This pairs with disableFlag and keeps the same UI and stored-setting order.
 */
private fun enableFlag(state: MutableState<Boolean>) {
    setFlagState(state, true)
    DashboardModel.settings.setAutostart(true)
}

/**
 * The local state is updated first so the toggle redraws at once, and then the value is written to
 * settings.
 */
private fun onToggleChanged(settings: VehicleSettings, state: MutableState<Boolean>, value: Boolean) {
    setToggleState(state, value)
    settings.setToggleOption(value)
}

// Accepts a decimal comma; only values from 0.3 to 5.0 are stored.
private fun applyLitresInput(textState: MutableState<String>, savedState: MutableState<Boolean>) {
    // For "0,8" the parsed value is 0.8 and is saved. Unparsable or out-of-range text, such as
    // "0,2" or "abc", changes nothing and leaves savedState as it was.
    getText(textState).replace(',', '.').toFloatOrNull()?.takeIf { it in 0.3f..5.0f }?.let { litres ->
        DashboardModel.setTankLitres(litres)
        setEnabled(savedState, true)
    }
}

/**
 * This uses the same local-then-settings order as onToggleChanged.
 */
private fun onSwitchChanged(settings: VehicleSettings, state: MutableState<Boolean>, value: Boolean) {
    setSwitchState(state, value)
    settings.setSwitchOption(value)
}

@Composable
private fun AboutPanel() {
    val context = LocalContext.current
    // The version is looked up once per composition of this panel. If the lookup throws or
    // versionName is null, the subtitle shows no number and the panel still opens.
    val version = remember {
        runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: ""
    }
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = arrangement
    ) {
        CardTitle(
            stringResource(R.string.about_title, stringResource(R.string.app_name)),
            subtitle = "version $version"
        )
        val fontScale = LocalDensity.current.fontScale
        // This is keyed on fontScale, so a change of the system text size rebuilds the line. Other
        // changes, such as a new window size, do not rebuild it while the panel stays composed.
        val screenInfo = remember(fontScale) {
            val windowManager = context.getSystemService(WindowManager::class.java)
            // maximumWindowMetrics needs API 30. Older releases read the real display metrics
            // instead, which include the system bars, so both paths report the full screen rather
            // than the app's window.
            val (width, height) = if (Build.VERSION.SDK_INT >= 30) {
                val bounds = windowManager.maximumWindowMetrics.bounds
                bounds.width() to bounds.height()
            } else {
                val metrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getRealMetrics(metrics)
                metrics.widthPixels to metrics.heightPixels
            }
            "This screen: $width \u00d7 $height pixels, " + context.resources.displayMetrics.densityDpi +
                " dpi, text size " + (fontScale * 100).roundToInt() + " %, Android " + Build.VERSION.RELEASE + "."
        }
        Hint(screenInfo)
        SectionDivider()
        // A null selection falls back to the placeholder text instead of failing.
        val carName = DashboardModel.selectedCar.value?.fullName ?: "no car chosen yet"
        Hint(
            "Dashboard for BMWs from the mid-1990s on, set up for: " + carName +
                ". Reads the car over OBD-II (K+DCAN USB cable or ELM327 Bluetooth).",
            color = DashColors.secondaryText
        )
        Text(
            "Cars, engines, years and body types: Wikipedia's article on each BMW generation; gear ratios: Wikipedia's articles on the ZF, GM and Aisin gearboxes (CC BY-SA 4.0). Each car's source page is listed in the app's cars/bmw.json.",
            style = bodyStyle(size = 16f, colour = DashColors.secondaryText)
        )
        Hint("Android Auto receiver: Open Headunit 3.5.0 by Sam Sample, based on Headunit by Alex Example. GNU Affero GPL v3 \u2013 this modified version's source code is available on request. Android Auto is a trademark of Google LLC.")
        CardTitle("Map")
        Text(
            "Map data \u00a9 OpenStreetMap contributors, available under the Open Database License. Tiles use the OpenMapTiles schema. Map rendering: MapLibre Native, BSD-2-Clause.",
            style = bodyStyle(size = 16f, colour = DashColors.secondaryText)
        )
        Hint("Shown on the map: \"\u00a9 OpenMapTiles \u00a9 OpenStreetMap contributors\". https://www.openstreetmap.org/copyright \u00b7 https://opendatacommons.org/licenses/odbl/1-0/")
        Hint(MapLicences.summary(context))
        Text(
            "Map engine: MapLibre Native for Android 13.7.1, BSD-2-Clause (MapLibre contributors, MapTiler.com 2018-21, Mapbox 2014-20). Its third-party notices (LICENSES.core.md, ICU, nunicode, sqlite, PMTiles) are bundled in the APK under assets/licenses/maplibre.",
            style = bodyStyle(size = 16f, colour = DashColors.secondaryText)
        )
        Hint("The four theme packs, their style files, the position arrow and the route line are this app's own work. The map's street, place and water names are drawn from Noto Sans 2.015, bundled in the APK under assets/maps/glyphs and used under the SIL Open Font License 1.1 (licence text: assets/licenses/NotoSans-OFL.txt).")
        CardTitle("Credits")
        Text(
            "3D model: \"BMW E46 MSport\" by Robin Modeler (models.example/robin-modeler), models.example/3d-models/bmw-e46-msport, licensed CC BY 4.0. Taken from the glTF-Transform-compressed copy in repo.example/sample-user/sample-project. Changes: simplified to about 9,200 triangles, recoloured, wheels split so they can spin, sunroof removed.",
            style = bodyStyle(size = 16f, colour = DashColors.secondaryText)
        )
        Text(
            RealCarMesh.CREDITS,
            style = bodyStyle(size = 16f, colour = DashColors.secondaryText)
        )
        Hint("Other BMWs: the closest of these models, stretched to the size Wikipedia gives for each generation. Full list with links: assets/cars/ATTRIBUTION.md.")
        Hint("Licence: https://creativecommons.org/licenses/by/4.0/. BMW and E46 are trademarks of BMW AG; this app is not affiliated with BMW.")
        Text(
            "Fuel prices: Belgium \u2013 official maximum prices of the FPS Economy, Statbel open data (be.STAT). Netherlands \u2013 pump prices, source CBS (opendata.cbs.nl, CC BY 4.0).",
            style = bodyStyle(size = 16f, colour = DashColors.secondaryText)
        )
        Text(
            "Licence activation QR codes: ZXing core 3.5.3, Apache License 2.0 (ZXing authors), bundled in the APK under assets/licenses/zxing-APACHE-2.0.txt.",
            style = bodyStyle(size = 16f, colour = DashColors.secondaryText)
        )
        Text(
            "Phone screen: scrcpy server 5.0.1 by Genymobile, Apache License 2.0, included unmodified (github.com/Genymobile/scrcpy).",
            style = bodyStyle(size = 16f, colour = DashColors.secondaryText)
        )
        Text(
            "Classic design font: Varela Round by The Varela Round Project Authors (fonts.example/varela-round), SIL Open Font License 1.1.",
            style = bodyStyle(size = 16f, colour = DashColors.secondaryText)
        )
    }
}
