/*
 * Builds the settings panels of a car dashboard as Jetpack Compose screens and connects each
 * control to the shared singletons: DashboardModel, ThemeSettings, CarSettings, CrashReports,
 * TripStore and TyreMonitor. Live values come in as StateFlows collected with
 * collectAsStateWithLifecycle, so a panel redraws when the model changes and stops collecting
 * while its lifecycle is below STARTED. Typed or toggled values first live in remembered local
 * state; a Save button or segment handler then writes them to the model or settings. Actions that
 * need Bluetooth or location first ask for the runtime permission through an activity-result
 * launcher and continue in the launcher's callback. Most private helpers at file level only read
 * or write one MutableState, or forward a single call to a singleton, so the composables can hand
 * them short lambdas.
 */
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
import androidx.compose.material3.darkColorScheme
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
import app.dashboard.FuelPriceSource as FuelPrices
import app.dashboard.VehicleSettings
import app.dashboard.VehicleSettings.Companion as TyreSizes
import com.calrato.e46dash.R
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dashboard.LinkState as ConnectionStatus
import app.dashboard.GaugeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.KeyboardType
import app.car.FuelType
import app.dashboard.Metric
import app.dashboard.TripStore
import kotlin.math.abs
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.calrato.e46dash.ui.ThemeSettings.INSTANCE as ThemeSettings
import app.map.MapStyle
import settings.CarSettings
import android.content.Intent
import com.calrato.e46dash.entitlement.AppEntitlement
import com.calrato.e46dash.entitlement.DashUpdateChecker
import android.net.Uri
import app.car.CarProfile
import app.crash.CrashReports.INSTANCE as CrashReports
import app.map.MapStyle as ThemePack
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.car.CarBody
import app.car.Engine as CarTrim
import app.car.Generation as EngineSpec
import app.diag.DiagClient
import app.diag.EcuSession
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import app.tyre.TyreMonitor
import app.tyre.Wheel
import app.dashboard.Alert
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.dashboard.FuelPriceSource.Fuel
import app.dashboard.FuelPriceSource.Region
import app.zalrotia.UnitConverter.INSTANCE as UnitConverter

/**
 * Spacing for the column and rows of most panels in this file, taken from the small spacing token
 * and read as dp; LinkPanelArrangement and panelSpacing below are built from the same token.
 */
private val arrangement = Arrangement.spacedBy(SpacingTokens.INSTANCE.smallSpacing.dp)

/**
 * Only the region goes to setFuelSource, as a named argument; the fuel type is changed on its own
 * through selectFuel, which the Belgian row of the fuel price section calls.
 */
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
 * Used by the start-up panel's Off segment. The local flag changes first so the segment redraws at
 * once, and then the autostart setting is stored; enableFlag below does the same for On.
 */
private fun disableFlag(state: MutableState<Boolean>) {
    setFlagState(state, false)
    DashboardModel.settings.setAutostart(false)
}

private fun currentList(state: State<List<*>>): List<*> {
    return state.value
}

/**
 * Writes the new text and clears the flag in one step, so any edit of a field marks its value as
 * not yet saved.
 */
private fun applyInputEnabled(inputState: MutableState<String>, enabledState: MutableState<Boolean>, it: String) {
    writeText(inputState, it)
    setFlag(enabledState, false)
}

private fun enableFlag(state: MutableState<Boolean>) {
    setFlagState(state, true)
    DashboardModel.settings.setAutostart(true)
}

// Accepts a decimal comma; only values from 0.3 to 5.0 are stored.
private fun applyLitresInput(textState: MutableState<String>, savedState: MutableState<Boolean>) {
    // Text that does not parse, or parses outside the range, changes neither the tank figure nor
    // the flag: "2,5" becomes "2.5", then 2.5f, which is stored and sets the flag, while "7" or
    // "abc" leave both alone.
    getFieldText(textState).replace(',', '.').toFloatOrNull()?.takeIf { it in 0.3f..5.0f }?.let { litres ->
        DashboardModel.setTankLitres(litres)
        setFlag(savedState, true)
    }
}

/**
 * The about page: the app version, an update offer if one is pending, figures for this screen, and
 * the credits and licence texts for the map, the car models, the fuel price sources and the
 * bundled components, all in one scrolling column.
 */
@Composable
fun AboutPanel() {
    val context = LocalContext.current
    // The package lookup runs once, while the panel stays in composition. runCatching and the
    // empty fallback mean that a failed lookup or a missing versionName leaves the subtitle as
    // plain "version ".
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
        // A release that the start's update check found and stored, until it is dismissed.
        var update by remember { mutableStateOf(DashUpdateChecker.pending(context)) }
        // With no pending release the value is null and the whole update block, hint and both
        // buttons, is left out.
        update?.let { release ->
            Hint("Version ${release.versionName} is available.")
            Row(horizontalArrangement = columnSpacing) {
                // The APK link opens in whatever app handles ACTION_VIEW for it; runCatching keeps
                // the panel running when startActivity throws, for example when no app can open
                // the link.
                AppButton(
                    text = "Download",
                    modifier = Modifier.weight(1f),
                    primary = true,
                    onClick = { runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(release.apkUrl))) } }
                )
                // Dismiss tells the checker and also sets the local state to null, so the block
                // goes away at once instead of waiting for pending to be read again.
                AppButton(
                    text = "Dismiss",
                    modifier = Modifier.weight(1f),
                    color = DefaultColors.muted,
                    onClick = { DashUpdateChecker.dismiss(context); update = null }
                )
            }
        }
        val fontScale = LocalDensity.current.fontScale
        // Keyed on fontScale, so the text is built again when the system text size changes; every
        // other figure is read only when it is built. A fontScale of 1.15 shows as "text size 115
        // %".
        val screenInfo = remember(fontScale) {
            val windowManager = context.getSystemService(WindowManager::class.java)!!
            // From API 30 the size comes from maximumWindowMetrics, the largest window the system
            // allows; older releases use the deprecated getRealMetrics on the default display.
            // Either way the figure is the display size, not the size of this panel.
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
        // selectedCar.value is read directly and not collected, so this line shows the car chosen
        // as of the panel's latest recomposition; with no car it says so in words.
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
        // Unlike the fixed credit texts around it, this licence summary is built at run time from
        // the context by MapLicences.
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
        // The credit for the other car meshes comes from a constant on RealCarMesh, so it is
        // written next to the mesh code rather than in this panel.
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

/**
 * Row and column spacing from Dimens.gap, used by the connection panel and by the update buttons
 * on the about page.
 */
private val columnSpacing = Arrangement.spacedBy(Dimens.gap)

// Picks the data source and shows where the car data is coming from.
@Composable
fun ConnectionPanel() {
    val context = LocalContext.current
    // The collected state is read once into link; every use below, from the status colour to the
    // USB read, goes through that one snapshot.
    val connectionFlow = DashboardModel.linkInfo.collectAsStateWithLifecycle()
    val link = connectionFlow.value

    // Paired Bluetooth devices; null until the user has asked for them.
    val permissionStatePendingDeviceList = remember { mutableStateOf<List<Pair<String, String>>?>(null) }

    // The list is filled only when the permission is granted. A refusal leaves it null, so nothing
    // is shown and the user can tap Bluetooth OBD again to be asked once more.
    val bluetoothPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            permissionStatePendingDeviceList.value = pairedBluetoothDevices(context)
        }
    }

    // Only CONNECTED, ERROR and CONNECTING get their own colours; IDLE and any other state are
    // drawn muted.
    val statusColour = when (link.state) {
        ConnectionStatus.CONNECTED -> DefaultColors.good
        ConnectionStatus.ERROR -> DefaultColors.bad
        ConnectionStatus.CONNECTING -> DefaultColors.warning
        else -> DefaultColors.muted
    }

    Column(
        Modifier.fillMaxSize().padding(horizontal = 4.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = columnSpacing
    ) {
        CardTitle("Connection to the car")

        // Coloured dot and short label so the user sees the current state at a glance.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Dot(statusColour, size = 14.dp)
            // IDLE replaces everything with the Off text. Otherwise the text is the source and the
            // lower-case state name, and the rate is added only when hz is above zero, so a
            // connecting link with no data yet shows no rate at all.
            val statusText = if (link.state == ConnectionStatus.IDLE) {
                "  Off – no car data"
            } else {
                "  ${link.source} – ${link.state.name.lowercase()}" +
                        if (link.hz > 0f) " (${formatFloat(link.hz, 1)} updates/s)" else ""
            }
            Text(
                text = statusText,
                style = bodyStyle(18f, statusColour, FontWeight.SemiBold)
            )
        }
        if (link.message.isNotEmpty()) Hint(link.message)

        Row(horizontalArrangement = columnSpacing) {
            // The adapter choice is saved as "usb" with no name or address before connecting, so
            // the stored choice matches the link that gets opened.
            AppButton(
                text = "USB cable (K+DCAN)",
                modifier = Modifier.weight(1f),
                primary = true,
                onClick = { DashboardModel.settings.saveAdapter("usb", null, null); DashboardModel.connectUsb() }
            )
            // This button does not connect. It fills the list of paired devices below, and the
            // connection starts only when the user taps one of the rows.
            AppButton(
                text = "Bluetooth OBD",
                modifier = Modifier.weight(1f),
                onClick = {
                    // Android 12+ needs the BLUETOOTH_CONNECT runtime permission to list paired devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        ContextCompat.checkSelfPermission(
                            context, Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        bluetoothPermission.launch(Manifest.permission.BLUETOOTH_CONNECT)
                    } else {
                        permissionStatePendingDeviceList.value = pairedBluetoothDevices(context)
                    }
                }
            )
            // Demo drive saves "demo" as the adapter and then calls startFuelService, with no
            // device name or address.
            AppButton(
                text = "Demo drive",
                modifier = Modifier.weight(1f),
                color = DefaultColors.muted,
                onClick = { DashboardModel.settings.saveAdapter("demo", null, null); DashboardModel.startFuelService() }
            )
            // The narrower weight makes Off the smallest of the four buttons in the row.
            AppButton(
                text = "Off",
                modifier = Modifier.weight(0.6f),
                color = DefaultColors.muted,
                onClick = { onStopTracking() }
            )
        }

        Hint("Demo drive is made-up data for trying the app. In the car, pick the cable or the dongle, or Off until you have one.")
        GpsSpeedRow()

        // Read again off the main thread whenever the connection state changes.
        val usbStatus by produceState("", link.state) {
            value = withContext(Dispatchers.IO) {
                // A missing UsbManager or an empty device list gives an empty string, so the hint
                // reads "USB: ". Each device is named by productName or, when that is null, by
                // deviceName, joined with ", ".
                context.getSystemService(UsbManager::class.java)?.deviceList?.values.orEmpty()
                    .joinToString { it.productName ?: it.deviceName }
            }
        }
        Hint("USB: $usbStatus")

        // Null hides the whole device section; an empty list shows the pairing hint instead of
        // rows.
        val list = permissionStatePendingDeviceList.value
        if (list != null) {
            if (list.isEmpty()) {
                Hint("No paired Bluetooth devices. Pair the OBD dongle in Android Bluetooth settings first (PIN is usually 1234 or 0000).")
            }
            // Tapping a row saves "bt" with that name and address, then connects and sets the list
            // back to null, which hides the rows again.
            list.forEach { (name, mac) ->
                Text(
                    text = "$name  ($mac)",
                    modifier = Modifier.fillMaxWidth()
                        .background(DefaultColors.rowBackground, cornerShape())
                        .clickable { DashboardModel.settings.saveAdapter("bt", name, mac); connectDevice(mac, permissionStatePendingDeviceList) }
                        .padding(14.dp),
                    style = bodyStyle(17f, DefaultColors.body, FontWeight.Medium)
                )
            }
        }
    }
}

/**
 * A GPS speed source. When the car sends no speed, the head unit reads its own GPS so the
 * speed display and the trip computer still work before the dongle is in the car.
 */
@Composable
private fun GpsSpeedRow() {
    // Whether the GPS speed source is on comes from the model's flow, so the row switches between
    // the button and the hint whenever the model changes it.
    val usingGpsFlow = DashboardModel.getGpsOnFlow().collectAsStateWithLifecycle()
    val messageMutableState = remember { mutableStateOf<String?>(null) }

    val rationale = stringResource(R.string.gps_hint, stringResource(R.string.gps_unit))

    // Kept in remember so the launcher callback and the button click call the same lambda. A start
    // that succeeds clears any earlier message; a false result from startGpsSpeed shows the no-GPS
    // text.
    val startGps: () -> Unit = remember {
        {
            messageMutableState.value =
                if (DashboardModel.startGpsSpeed()) null else "This head unit has no GPS that apps can use."
        }
    }

    // Asks for fine and coarse location in one dialog; the map of answers is handed to
    // onLocationPermissionResult, which decides between starting GPS and showing a message.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grants ->
        onLocationPermissionResult(startGps, rationale, messageMutableState, grants)
    }

    val gpsOn = usingGpsFlow.value
    // Once GPS is on, the button is gone and only the explanation stays; switching GPS off is not
    // offered in this row.
    if (gpsOn) {
        Hint(
            "Until car data comes in, the speed comes from the head unit's GPS. The rev " +
                    "counter and gear need the dongle or the cable."
        )
    } else {
        AppButton(
            text = "Use GPS for the speed",
            color = DefaultColors.body,
            onClick = { requestLocationPermission(startGps, permissionLauncher) }
        )
        Hint(
            "Shows your speed and runs the trip computer before the dongle is in. The rev " +
                    "counter and gear need the dongle or the cable."
        )
    }

    // The message stays on screen until a later start attempt writes to it again, and a successful
    // start writes null.
    messageMutableState.value?.let { Hint(it, color = DefaultColors.warning) }
}

/**
 * The pair holds whether the choice is open and which index it is for; closing keeps the index and
 * only drops the flag.
 */
private fun dismissChoice(index: Int, choice: MutableState<Pair<Boolean, Int>>) {
    choice.value = false to index
}

private fun openChoice(index: Int, choice: MutableState<Pair<Boolean, Int>>) {
    choice.value = true to index
}

private fun clearCustomList() {
    DashboardModel.setCustomList(null)
}

/**
 * Writes the primary gauges as the custom list only when no list is saved yet, so a saved list is
 * never replaced; clearCustomList above sets it back to null.
 */
private fun restoreDefaultList(saved: State<List<*>?>) {
    if (saved.value == null) {
        DashboardModel.setCustomList(GaugeFormatter.INSTANCE.primaryGauges)
    }
}

/**
 * Paired Bluetooth devices as (name, address), likely OBD dongles first. Empty when Bluetooth
 * is unavailable or the lookup fails.
 */
fun pairedBluetoothDevices(ctx: Context): List<Pair<String, String>> {
    // sortedByDescending on a Boolean puts true, the names that match, before false, and the sort
    // is stable, so bonded order is kept within each group: "Car Audio", "OBDII", "vLink" sort to
    // "OBDII", "Car Audio", "vLink", because "vLink" does not contain "V-LINK". A device with no
    // name becomes "Unknown" and matches none of the keywords.
    val devices = runCatching {
        ctx.getSystemService(BluetoothManager::class.java)?.adapter?.bondedDevices
            ?.map { device -> (device.name ?: "Unknown") to device.address }
            ?.sortedByDescending { (name, _) ->
                name.contains("OBD", ignoreCase = true) ||
                        name.contains("ELM", ignoreCase = true) ||
                        name.contains("V-LINK", ignoreCase = true)
            }
    }.getOrNull()
    return devices ?: emptyList()
}

/**
 * Same small spacing token as arrangement, used by the vehicle panel.
 */
private val LinkPanelArrangement = Arrangement.spacedBy(SpacingTokens.INSTANCE.smallSpacing.dp)

// Closes the gauge picker.
private fun <T> dismissGaugePicker(picker: MutableState<T?>) {
    picker.value = null
}

/**
 * "none" is saved before stopTracking, so the stored adapter choice already reads as off when the
 * link stops.
 */
private fun onStopTracking() {
    DashboardModel.settings.saveAdapter("none", null, null)
    DashboardModel.stopTracking()
}

/**
 * Handles the location permission answer: precise runs [onGranted],
 * approximate only asks for precise, anything else shows [deniedMessage].
 */
private fun onLocationPermissionResult(
    onGranted: () -> Unit,
    deniedMessage: String,
    message: MutableState<String?>,
    got: Map<String, Boolean>,
) {
    // Map lookups give Boolean?, so "== true" treats a missing key the same as a refusal, as when
    // the dialog is closed without an answer. Coarse alone means the user picked approximate
    // location, which is not enough for the speed.
    if (got[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
        onGranted()
    } else if (got[Manifest.permission.ACCESS_COARSE_LOCATION] == true) {
        message.value = "The speed needs your precise location. Tap again and pick Precise."
    } else {
        message.value = deniedMessage
    }
}

// Puts [g] into a gauge slot, either in the custom list or in the model's own slots.
private fun <T> setGaugeSlot(
    custom: Boolean,
    slot: Int,
    slots: State<List<Metric>?>,
    picker: MutableState<T?>,
    g: Metric,
) {
    // The custom branch copies the list, replaces one entry and sends the whole list to setSlots;
    // the slot must lie inside that list, and a null list is passed on as null. Either way the
    // picker is closed afterwards.
    if (custom) {
        DashboardModel.setSlots(slots.value?.toMutableList()?.apply { set(slot, g) })
    } else {
        DashboardModel.setSlot(slot, g)
    }
    picker.value = null
}

/**
 * When the permission is already held, GPS starts at once and no dialog is shown.
 */
private fun requestLocationPermission(
    onGranted: () -> Unit,
    launcher: ActivityResultLauncher<Array<String>>,
) {
    if (DashboardModel.hasLocationPermission()) {
        onGranted()
    } else {
        launcher.launch(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        )
    }
}

// Connects to the chosen device and clears the scanned list.
private fun <T> connectDevice(address: String, devices: MutableState<List<T>?>) {
    // Connects first and then clears the list, so the device rows vanish once the connection has
    // been asked for.
    DashboardModel.connect(address)
    devices.value = null
}

/**
 * Drops a trailing ".0" that Float.toString adds to whole numbers: 1450f shows as "1450" and 62.5f
 * stays "62.5".
 */
private fun Float.formatTrimmed(): String = toString().removeSuffix(".0")

/**
 * Rounds to the nearest whole number, with halves going up: 123456.5 shows as "123457".
 */
private fun Double.formatRounded(): String = roundToLong().toString()

/**
 * Save: the typed figures into the settings, text that is no number clearing its figure. The odometer is set only
 * when its text differs from the reading the panel started with.
 */
private fun applyLinkSettings(
    settings: VehicleSettings, tyre: String, fd: String, gears: String, odo: String, weight: String, tank: String,
    odometer: Double?, onApplied: () -> Unit,
) {
    // Blank tyre text clears the size. Decimal commas in final drive, weight and tank become
    // points before parsing, so "3,46" stores 3.46f; gear ratios are stored exactly as typed.
    settings.tyreSize = tyre.ifBlank { null }
    settings.finalDrive = fd.replace(',', '.').toFloatOrNull()
    settings.gearRatios = gears
    settings.weightKg = weight.replace(',', '.').toFloatOrNull()
    settings.tankLitres = tank.replace(',', '.').toFloatOrNull()
    // The typed text is compared with the odometer reading as formatRounded prints it, and that
    // reading is the value collected when Save is tapped. With 123456.4 km stored, "123456"
    // matches and nothing is written, while "123500" differs and sets 123500.0. The text is parsed
    // as it stands, without the comma replacement used above.
    if (odo != odometer?.formatRounded()) odo.toDoubleOrNull()?.let { TripStore.setOdometer(it) }
    onApplied()
}

/**
 * The vehicle tab: the car, and the tyre, gearing, weight, odometer and tank
 * figures the dashboard reads.
 */
@Composable
fun VehiclePanel() {
    val settings = DashboardModel.vehicleSettings
    val car by DashboardModel.selectedCar.collectAsStateWithLifecycle()
    // rememberSaveable keeps the choice across configuration changes. The panel opens in the
    // picker when no car is chosen yet and in the summary otherwise.
    var editing by rememberSaveable { mutableStateOf(car == null) }
    // The field texts are keyed on car, so picking a different car reloads them from the vehicle
    // settings and throws away unsaved typing.
    var tyre by remember(car) { mutableStateOf(settings.tyreSize ?: "") }
    var fd by remember(car) { mutableStateOf(settings.finalDrive?.toString() ?: "") }
    var gears by remember(car) { mutableStateOf(settings.gearRatios) }
    var weight by remember(car) { mutableStateOf(settings.weightKg?.formatTrimmed() ?: "") }
    var tank by remember(car) { mutableStateOf(settings.tankLitres?.formatTrimmed() ?: "") }
    val odometer by TripStore.getOdometerFlow().collectAsStateWithLifecycle()
    // Not keyed, so the odometer text is filled once from the first reading and later changes to
    // the reading do not overwrite what the user has typed.
    var odo by remember { mutableStateOf(odometer?.formatRounded() ?: "") }
    var saved by remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 4.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = LinkPanelArrangement,
    ) {
        if (editing) {
            // Picking a car leaves the picker and resets the Saved mark; the trailing lambda only
            // leaves the picker and changes no car.
            CarPicker(DashboardModel.catalog, { make, series, generation, name ->
                DashboardModel.pickCar(make, series, generation, name)
                editing = false
                saved = false
            }) { editing = false }
        } else {
            CarSummary(car) { editing = true }
            Row(horizontalArrangement = LinkPanelArrangement, verticalAlignment = Alignment.CenterVertically) {
                AppButton("Run setup again") { DashboardModel.restartSetup() }
                Hint(
                    "The first-run questions once more: car, units, language, fuel and the OBD adapter.",
                    Modifier.weight(1f),
                )
            }
            Hairline()
            // Every field edit calls this, so the Save button becomes active again after any
            // change.
            fun markEdit() { saved = false }
            // Electric cars have no final drive, gear ratios or tank to enter.
            val electric = car?.fuelType == FuelType.ELECTRIC
            Row(horizontalArrangement = LinkPanelArrangement) {
                Field("Tyre size", tyre, Modifier.weight(1f)) { tyre = it; markEdit() }
                if (!electric) {
                    Field("Final drive ratio", fd, Modifier.weight(1f), keyboard = KeyboardType.Decimal) {
                        fd = it; markEdit()
                    }
                    Field("Gear ratios, 1st first", gears, Modifier.weight(1.6f)) { gears = it; markEdit() }
                }
            }
            Row(horizontalArrangement = LinkPanelArrangement) {
                Field("Odometer now, km", odo, Modifier.weight(1f), keyboard = KeyboardType.Number) {
                    odo = it; markEdit()
                }
                Field("Weight with driver, kg", weight, Modifier.weight(1.3f), keyboard = KeyboardType.Number) {
                    weight = it; markEdit()
                }
                if (!electric) {
                    Field("Fuel tank, litres", tank, Modifier.weight(1.3f), keyboard = KeyboardType.Number) {
                        tank = it; markEdit()
                    }
                } else {
                    // An empty weighted spacer takes the tank field's share, so odometer and
                    // weight keep the same widths for electric cars.
                    Spacer(Modifier.weight(1.3f))
                }
            }
            Row(horizontalArrangement = LinkPanelArrangement, verticalAlignment = Alignment.CenterVertically) {
                val buttonLabel = if (saved) "Saved ✓" else "Save"
                // The button is disabled while the values are saved; the next edit or a new car
                // turns it back on.
                AppButton(buttonLabel, enabled = !saved) {
                    applyLinkSettings(
                        settings = settings, tyre = tyre, fd = fd, gears = gears, odo = odo,
                        weight = weight, tank = tank, odometer = odometer,
                        onApplied = { saved = true },
                    )
                }
                // The circumference comes from the typed tyre text, not the saved size, so it
                // updates as the user types; text that parseTyreCircumference cannot read shows
                // "not set".
                Hint(
                    "Tyre circumference ≈ " +
                        (TyreSizes.parseTyreCircumference(tyre)?.let { formatFloat(it, 3) + " m" }
                            ?: "not set") +
                        ". The final drive ratio is on the differential label or from a VIN decoder.",
                    Modifier.weight(1f),
                )
            }
            if (!electric) {
                // learntGearing is a factor on the saved final drive. When it is more than 0.005
                // away from 1 the hint shows the gearing it implies: 3.46 × 1.02 = 3.5292, shown
                // with two decimals. Otherwise the hint depends on whether final drive, tyre size
                // and gear text are all present.
                val learnt = settings.learntGearing
                val finalDrive = settings.finalDrive
                Hint(
                    if (finalDrive != null && abs(learnt - 1f) > 0.005f) {
                        "Learnt from your driving: the gearing works out as final drive " +
                            formatFloat(finalDrive * learnt, 2) +
                            " with these tyres, so the gear shown is right."
                    } else if (finalDrive != null && settings.tyreSize != null && gears.isNotBlank()) {
                        "Tyre, weight, tank and final drive start from typical values for this BMW. The gear display learns your car's exact gearing as you drive."
                    } else {
                        "Without a tyre size, a final drive and gear ratios the gear is not shown; range and cost need the tank and a fuel price."
                    },
                )
            }
            Hairline()
            GpsSpeedRow()
        }
    }
}

private val panelSpacing = Arrangement.spacedBy(SpacingTokens.INSTANCE.smallSpacing.dp)

/**
 * The look tab: screen design, day or night colours and start logo for the Classic design, the
 * orange of the lights, the map theme pack, 3D buildings, how the car is drawn, and a paint colour
 * with a 3D preview of the car.
 */
@Composable
fun LookPanel() {
    val paintColor by CarSettings.paint.collectAsStateWithLifecycle()
    val neon by CarSettings.neon.collectAsStateWithLifecycle()
    val scale = LocalUiScale.current
    // mapOptions is read once and not observed, so the panel keeps its own copy; each segment sets
    // the copy and the stored option together.
    var buildings3d by remember { mutableStateOf(CarSettings.mapOptions.buildings3d) }
    Column(
        Modifier.fillMaxSize().padding(horizontal = 4.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = panelSpacing,
    ) {

        // ---- Screen design ---------------------------------------------
        CardTitle("Screen design", hint = "changes every page at once")
        Row(horizontalArrangement = panelSpacing) {
            // One tile for each DesignStyle entry, each taking an equal width; a tap goes to
            // ThemeSettings.selectDesign through dispatchEvent.
            DesignStyle.entries.forEach { s ->
                drawDesignTile(s, selected = s == ThemeSettings.design, modifier = Modifier.weight(1f)) {
                    dispatchEvent(s)
                }
            }
        }

        // Only the Classic look offers colours and a start logo.
        if (ThemeSettings.isClassic) {
            Row(horizontalArrangement = panelSpacing, verticalAlignment = Alignment.CenterVertically) {
                Label("Colours", Modifier.width((110 * scale).dp))
                Segment("Day (blue)", !ThemeSettings.isNight, Modifier.weight(1f)) {
                    turnNightOff()
                }
                Segment("Night (dark)", ThemeSettings.isNight, Modifier.weight(1f)) {
                    turnNightOn()
                }
            }
            Row(horizontalArrangement = panelSpacing, verticalAlignment = Alignment.CenterVertically) {
                Label("At start", Modifier.width((110 * scale).dp))
                Segment(stringResource(R.string.logo_wordmark), ThemeSettings.wordmark == LogoMode.WORDMARK, Modifier.weight(1f)) { showWordmark() }
                Segment("Off", ThemeSettings.wordmark == LogoMode.OFF, Modifier.weight(1f)) { showOffState() }
                // Play is disabled when the logo is set to Off, and otherwise calls show on
                // GaugeVisibility.
                AppButton("Play", enabled = ThemeSettings.wordmark != LogoMode.OFF) {
                    GaugeVisibility.INSTANCE.show()
                }
            }
        }
        Spacer(Modifier.height(2.dp))
        val wavelength = ThemeSettings.lights
        // The title hint is the chosen wavelength's nanometre value, with "(default)" added when
        // it equals Wavelength.getDefault().
        CardTitle("Orange of the lights",
            hint = "${wavelength.nanometers} nm" + if (wavelength == Wavelength.getDefault()) " (default)" else "",
            accent = DefaultColors.accentAmber)
        Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            Wavelength.entries.forEach { w ->
                Column(verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(Modifier
                        .size((44 * scale).dp)
                        .clip(CircleShape)
                        .background(Color(w.color.toULong()))
                        .border(if (w == wavelength) 3.dp else 1.dp, if (w == wavelength) DefaultColors.accentAmber else DefaultColors.surfaceTwoColor, CircleShape)
                        .clickable { handleEvent(w) })
                    Label("${w.nanometers}", accent = if (w == wavelength) DefaultColors.accentAmber else DefaultColors.textSecondaryColor)
                }
            }
        }
        Hint("Pick the one closest to your dashboard lights at night. The E46's instrument orange is usually given as 605 nm; every screen shows it a little differently, so the others are a touch yellower or redder.")

        // Map colour packs.
        Spacer(Modifier.height(2.dp))
        CardTitle("Map theme", hint = ThemeSettings.pack.displayName, accent = DefaultColors.accentAmber)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A tap on a pack goes through onPurchaseRequested, which can refuse to apply it, so
            // the highlighted tile stays on ThemeSettings.pack until a pack is really applied.
            MapStyle.entries.forEach { pack ->
                ThemePackTile(pack, selected = pack == ThemeSettings.pack,
                    modifier = Modifier.weight(1f)) {
                    onPurchaseRequested(pack)
                }
            }
        }
        Hint("The map and the accents that follow it share these colours. Every pack hides shops, stops and business pins: this is a driving display, not a place to browse.")

        // 3D buildings on the map.
        Row(horizontalArrangement = panelSpacing, verticalAlignment = Alignment.CenterVertically) {
            Label("3D buildings", Modifier.width((110 * scale).dp))
            Segment("Off", !buildings3d, Modifier.weight(1f)) {
                buildings3d = false
                CarSettings.setBuildings3d(false)
            }
            Segment("On", buildings3d, Modifier.weight(1f)) {
                buildings3d = true
                CarSettings.setBuildings3d(true)
            }
        }
        Hint("3D buildings belong to Neon Corridor, from zoom 15 in and at a slight tilt. They are off by default: no head unit has been measured at 30 fps yet, so turn them on and watch the map before you keep them.")

        // Which drawing of the car the map shows.
        Spacer(Modifier.height(2.dp))
        CardTitle("How the car is drawn")
        Row(horizontalArrangement = panelSpacing) {
            // The neon setting is collected from a flow, so unlike the 3D buildings row these
            // segments need no local copy.
            Segment("Neon (recommended)", neon, Modifier.weight(1f)) {
                CarSettings.setNeon(true)
            }
            Segment("Painted", !neon, Modifier.weight(1f)) {
                CarSettings.setNeon(false)
            }
        }

        // Paint colour selector.
        Spacer(Modifier.height(4.dp))
        CardTitle("Paint colour", hint = paintColor, accent = DefaultColors.accentAmber)
        Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            // paintColors holds name and colour pairs; the ring is thicker and highlighted on the
            // entry whose name equals the stored paint name, and a tap stores that name.
            paintColors.forEach { (name, color) ->
                val selected = name == paintColor
                Box(Modifier.size((44 * scale).dp)
                    .clip(CircleShape)
                    .background(color)
                    .border(if (selected) 3.dp else 1.dp,
                        if (selected) DefaultColors.highlightColor else DefaultColors.surfaceTwoColor, CircleShape)
                    .clickable { CarSettings.setPaint(name) })
            }
        }
        Hint("E46-era paint colours, used by the painted look.")

        // Preview of the car with the chosen paint and look.
        Box(Modifier.fillMaxWidth().height((230 * scale).dp).clip(cornerShape())) {
            // The preview looks up the colour again by name through getColorByName and uses the
            // side camera preset, so it follows both the paint and the neon choice.
            CarScene(
                bodyColor = getColorByName(paintColor),
                modifier = Modifier.fillMaxSize(),
                neon = neon,
                cameraMode = CameraPreset.SIDE,
            )
        }
    }
}

private fun getCarProfile(state: State<CarProfile?>): CarProfile? = state.value

/**
 * Crash reporting: off unless the driver turns it on. Reports are kept on
 * this unit and leave it only when the driver exports and sends them.
 */
@Composable
fun CrashPanel() {
    val context = LocalContext.current
    val s = LocalUiScale.current
    // The switch state is read from settings once; the segments then change the local copy and
    // CrashReports together.
    val isReports = remember { mutableStateOf(DashboardModel.getSettings().crashReports) }
    val export = remember { mutableStateOf("") }
    // The stored count is read once when the panel is first composed. Only deleteReports sets it
    // again, so reports saved by a crash while the panel is open are not counted until it is
    // composed anew.
    val stored = remember { mutableStateOf(CrashReports.countStored(context)) }
    
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = arrangement,
    ) {
        CardTitle(
            "Crash reports",
            trailing = if (getStoredCount(stored) == 0) "none stored" else "${getStoredCount(stored)} stored",
            color = Palette.accent,
        )

        Row(
            horizontalArrangement = arrangement,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Label("Keep reports", modifier = Modifier.width((110f * s).dp))

            Segment(
                "Off",
                selected = !isCrashReportingOn(isReports),
                modifier = Modifier.weight(1f),
                onClick = { turnReportingOff(isReports, export) },
            )
            Segment(
                "On",
                selected = isCrashReportingOn(isReports),
                modifier = Modifier.weight(1f),
                onClick = { turnReportingOn(isReports, export) },
            )
        }
        
        Hint(
            if (isCrashReportingOn(isReports))
                "On: when the app crashes, a report is saved on this unit. " +
                    "Nothing is sent anywhere."
            else
                "Off by default: nothing is written, and nothing leaves this unit " +
                    "either way. Turn it on to keep a report of a crash.",
            color = if (isCrashReportingOn(isReports)) Palette.accent else Palette.dim,
        )
        
        Row(
            horizontalArrangement = arrangement,
        ) {
            // Export and Delete are both disabled while the count is zero.
            AppButton(
                text = "Export…",
                modifier = Modifier.weight(1f),
                enabled = getStoredCount(stored) > 0,
                primary = true,
                onClick = { exportReports(context, export) },
            )
            AppButton(
                text = "Delete stored reports",
                modifier = Modifier.weight(1f),
                color = Palette.dim,
                enabled = getStoredCount(stored) > 0,
                onClick = { deleteReports(context, stored, export) },
            )
        }
        // The status line, set by export or delete, is drawn only when it is not empty; switching
        // reporting on or off clears it.
        if (getExportStatus(export).length > 0) Hint(getExportStatus(export), color = Palette.accent)
        Hint(
            "A report holds the time, the error and its stack, the app version, the device " +
                "model and the Android version. It never holds your VIN, your plate, your " +
                "location or your licence key.",
        )
        
        Hint(
            "Export writes one text file and opens your mail app with it attached: you " +
                "choose whether to send it. There is no network code behind this page.",
        )
    }
}

private fun getStateString(state: State<String>): String = state.value

private fun toNullCheckState(state: State<CarProfile?>): MutableState<Boolean> = mutableStateOf(getCarProfile(state) == null)

/** Whether the driver has turned crash reporting on. */
private fun isCrashReportingOn(flag: MutableState<Boolean>): Boolean = flag.value

private fun getBooleanState(state: State<Boolean>): Boolean = state.value

private fun getStateText(state: MutableState<String>): String = state.value

private fun isFlagOn(state: MutableState<Boolean>): Boolean = state.value

private fun setStateString(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setReportingFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getFieldText(state: MutableState<String>): String = state.value

private fun getStoredCount(state: MutableState<Int>): Int = state.value

private fun dispatchEvent(style: DesignStyle) {
    ThemeSettings.selectDesign(style)
}

private fun setText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setCount(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun turnNightOff() {
    ThemeSettings.selectNight(false)
}

private fun getExportNote(state: MutableState<String>): String = state.value

private fun getExportStatus(state: MutableState<String>): String = state.value

private fun turnNightOn() {
    ThemeSettings.selectNight(true)
}

private fun setNoticeText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setExportStatus(state: MutableState<String>, value: String) {
    state.value = value
}

private fun showWordmark() {
    ThemeSettings.selectWordmark(LogoMode.WORDMARK)
}

private fun getDoubleState(state: State<Double?>): Double? = state.value

/**
 * The local flag changes first so the segment redraws, then CrashReports is set, then the status
 * line is cleared so an old export or delete message does not stay on screen.
 */
private fun turnReportingOff(flag: MutableState<Boolean>, status: MutableState<String>) {
    setReportingFlag(flag, false)
    CrashReports.setEnabled(false)
    setExportStatus(status, "")
}

private fun showOffState() {
    ThemeSettings.selectWordmark(LogoMode.OFF)
}

private fun isReportingOn(flag: MutableState<Boolean>): Boolean = flag.value

private fun turnReportingOn(flag: MutableState<Boolean>, status: MutableState<String>) {
    setReportingFlag(flag, true)
    CrashReports.setEnabled(true)
    setExportStatus(status, "")
}

private fun resetState() {
    GaugeVisibility.INSTANCE.hide()
}

private fun getReportText(state: MutableState<String>): String = state.value

/** Opens a chooser to send the stored reports, or notes that there are none. */
private fun exportReports(context: Context, status: MutableState<String>) {
    // A null intent from exportReports means there is nothing to send, and the status says so;
    // otherwise a chooser opens so the user picks the app that sends the file.
    val intent = CrashReports.exportIntent(context)
    if (intent == null) {
        setExportStatus(status, "No reports to export.")
    } else {
        context.startActivity(
            Intent.createChooser(intent, "Send crash reports"),
        )
    }
}

private fun handleEvent(value: Wavelength) {
    ThemeSettings.selectLights(value)
}

private fun setReportText(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * The count is read again after clearing rather than set to zero, so the button states match what
 * clearStored left behind.
 */
private fun deleteReports(context: Context, count: MutableState<Int>, status: MutableState<String>) {
    val reports = CrashReports
    val quantity = reports.clearStored(context)
    setCount(count, reports.countStored(context))
    // One report reads "Deleted 1 report."; zero or several take the plural, as in "Deleted 3
    // reports.".
    val plural = if (quantity == 1) "." else "s."
    setExportStatus(status, "Deleted ${quantity} report${plural}")
}

private fun onPurchaseRequested(style: ThemePack) {
    // Without Pro, a pack that needs it only raises the flag instead of being applied.
    if (style.isNonDefault() && !AppEntitlement.isPro()) {
        FlagHolder.INSTANCE.flag.value = true
        return
    }
    // Reached for a pack that isNonDefault calls false, or for any pack once AppEntitlement
    // reports Pro.
    ThemeSettings.applyPack(style)
}

private fun isReportsPresent(flag: MutableState<Boolean>): Boolean = flag.value

@Composable
private fun drawDesignTile(style: DesignStyle, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    // The preview's colours come from resolving the style as not night, with the current lights
    // and map pack, so each tile shows that design as it would look with the rest of the present
    // choices.
    val palette = ThemeSettings.resolveTheme(style, false, ThemeSettings.lights, ThemeSettings.pack)
    val previewScheme = darkColorScheme(primary = Color(palette.accent.toULong()), secondary = Color(palette.accent2.toULong()), outline = Color(palette.line.toULong()))
    val previewFont = ThemeSettings.fontFamily(style)?.real
    val isClassic = style == DesignStyle.CLASSIC
    val scale = LocalUiScale.current
    // Glow radius of the preview digits, in pixels.
    val glowRadius = with(LocalDensity.current) { (7 * scale).dp.toPx() }
    val shape = cornerShape()
    Row(
        modifier = modifier
            .clip(shape)
            .border(
                if (selected) 2.dp else 1.dp,
                if (selected) DefaultColors.primary() else DefaultColors.surface(),
                shape
            )
            .clickable(onClick = onClick)
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Small preview of the dash in this design.
        val previewShape = RoundedCornerShape(if (isClassic) 2.dp else 10.dp)
        Row(
            modifier = Modifier
                .width((132 * scale).dp)
                .height((70 * scale).dp)
                .clip(previewShape)
                .background(DashThemeKt.fromDisplayItem(style).real)
                .border(1.dp, previewScheme.outline, previewShape)
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Fixed sample digits; "tnum" asks for tabular figures. Only designs other than
            // Classic get the glow, a shadow with no offset whose blur is the scaled radius: 7 dp
            // at a scale of 1.5 on a density of 2 is 21 px.
            Text(
                text = "87",
                maxLines = 1,
                style = TextStyle(
                    fontSize = scaledSp(30f),
                    color = previewScheme.primary,
                    fontWeight = if (isClassic) FontWeight.Bold else FontWeight.Black,
                    fontFamily = previewFont,
                    fontFeatureSettings = "tnum",
                    shadow = if (isClassic) null else Shadow(previewScheme.secondary.copy(alpha = 0.8f), Offset.Zero, glowRadius)
                )
            )
            Spacer(Modifier.weight(1f))
            // A fixed gear sample; only the Classic design draws a border around it.
            Text(
                text = "D3",
                modifier = if (isClassic) {
                    Modifier.border(2.dp, previewScheme.secondary, previewShape).padding(horizontal = 6.dp)
                } else {
                    Modifier
                },
                maxLines = 1,
                style = TextStyle(
                    fontSize = scaledSp(17f),
                    color = previewScheme.secondary,
                    fontWeight = FontWeight.Bold,
                    fontFamily = previewFont,
                    shadow = if (isClassic) null else Shadow(previewScheme.secondary.copy(alpha = 0.8f), Offset.Zero, glowRadius)
                )
            )
        }
        Column(Modifier.weight(1f)) {
            Text(
                text = style.label,
                maxLines = 1,
                style = bodyStyle(
                    17f,
                    if (selected) DefaultColors.primary() else DefaultColors.onSurface(),
                    FontWeight.Bold
                )
            )
            // The description is cut at three lines and ends with an ellipsis when it is longer.
            Text(
                text = style.about,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = bodyStyle(14f, DefaultColors.tertiary())
            )
        }
    }
}

/**
 * Sets the local flag, then the theme's night mode; turnNightModeOn below does the same with true.
 */
private fun turnNightModeOff(state: MutableState<Boolean>) {
    setFlag(state, false)
    ThemeSettings.selectNight(false)
}

private fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun turnNightModeOn(state: MutableState<Boolean>) {
    setFlag(state, true)
    ThemeSettings.selectNight(true)
}

/**
 * Passes all four choices to selectEngine in one call, then sets both flags to false.
 */
private fun onSendResult(
    state: MutableState<Boolean>,
    sending: MutableState<Boolean>,
    engine: EngineSpec,
    body: CarBody,
    trim: CarTrim,
    kind: String,
) {
    DashboardModel.selectEngine(engine, body, trim, kind)
    setStateValue(state, false)
    setStateValue(sending, false)
}

// DS2 manual console: sends raw frames to a module address and shows the replies.
@Composable
fun drawDs2Panel(modifier: Modifier) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val address = remember { mutableStateOf("32") }
    val data = remember { mutableStateOf("00") }
    val log = remember { mutableStateOf("") }
    val sending = remember { mutableStateOf(false) }

    // While the OBD link is running, sending is blocked.
    val isUsb = DashboardModel.source is EcuSession && DashboardModel.isUsb
    Column(
        modifier = modifier.padding(horizontal = 4.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        CardTitle("BMW DS2 console", subtitle = "K+DCAN \u00b7 9600 8E1")
        HintText("Sends raw DS2 frames to BMW modules. \"00\" = identify. Use it to find out what your gearbox module answers.")

        // One shortcut per known module; picking one fills in its address.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each module entry is a name and code pair; the chip label is the name up to the
            // first space or slash, so a name "AB/CD x" gives "AB".
            DiagClient.modules.forEach { entry ->
                val name = entry.first
                val code = entry.second
                val label = name.substringBefore(' ').substringBefore('/')
                // The address text is compared with the code printed as two upper-case hex digits,
                // ignoring case: code 18 prints as "12", so a typed "12" selects that chip.
                val selected = getStateText(address).equals("%02X".format(code), ignoreCase = true)
                // remember(code) keeps one click lambda for each code across recompositions.
                Segment(label, selected, Modifier.weight(1f), onClick = remember(code) { { setHexByteValue(code, address, data) } })
            }
        }

        Row(horizontalArrangement = arrangement, verticalAlignment = Alignment.CenterVertically) {
            Field("Address (hex)", getStateText(address), Modifier.weight(1f)) { setText(address, it) }
            Field("Data (hex)", getFieldText(data), Modifier.weight(1.4f)) { setStateString(data, it) }
            // With the USB diagnostic link in use, Send is disabled and this extra button calls
            // setUpdating(true) on the model.
            if (isUsb) {
                AppButton("Stop OBD first", color = DefaultColors.warning(), onClick = { enableRawMode() })
            }
            AppButton(
                if (isFlagOn(sending)) "Sending\u2026" else "Send",
                enabled = !isFlagOn(sending) && !isUsb,
                filled = true,
                onClick = { sendHexPayload(scope, address, data, log, sending, context) }
            )
        }

        // Scrollable result log.
        val logText = getReportText(log)
        // The log takes the rest of the column's height and scrolls inside it; an empty log shows
        // a placeholder instead of blank space.
        Text(
            text = if (logText.isEmpty()) "Log is empty." else logText,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(DefaultColors.panel(), cornerShape())
                .padding(12.dp)
                .verticalScroll(rememberScrollState()),
            style = monoStyle(14f, DefaultColors.onSurface())
        )
    }
}

// A module chip fills in its address.
private fun setHexByteValue(code: Int, address: MutableState<String>, data: MutableState<String>) {
    // Formats the code as two upper-case hex digits, so 10 becomes "0A"; the data field is left as
    // it is.
    setText(address, "%02X".format(code))
}

// Send: the frame goes out off the UI; data that is not whole hex bytes is noted in the log instead.
private fun sendHexPayload(
    scope: CoroutineScope, address: MutableState<String>, data: MutableState<String>, log: MutableState<String>,
    sending: MutableState<Boolean>, context: Context,
) {
    // When parseHex gives null, the error is put in front of the existing log, so the newest entry
    // is at the top, and the function returns without sending.
    val bytes = DiagClient.parseHex(getFieldText(data))
        ?: return setReportText(log, "Error: the data is not whole hex bytes.\n\n" + getReportText(log))
    // The address is parsed as base 16, so "7F" gives 127 and text that is not hex gives null. The
    // coroutine runs in the panel's remembered scope and is cancelled when the panel leaves
    // composition.
    scope.launch { saveBytesCoroutine(sending, context, getStateText(address).toIntOrNull(16), bytes, log) }
}

/**
 * The whole body is a single call, setUpdating(true) on the model.
 */
private fun enableRawMode() {
    DashboardModel.setUpdating(true)
}

private fun resetFlag(state: MutableState<Boolean>) {
    setStateValue(state, false)
}

/* --- Fuel price --- */

@Composable
private fun FuelPriceSection() {
    val model = DashboardModel
    val fuelState = model.getPriceFlow().collectAsStateWithLifecycle()
    // Ask for a fresh price once when the section is first shown.
    LaunchedEffect(Unit) {
        model.refreshFuelPrice()
    }
    // Both choices are remembered with the current price state as key, so they are read from the
    // model again each time that state changes, including after a region or fuel tap.
    val region = remember(currentFuelState(fuelState)) { model.selectedCountry() }
    val fuelSource = remember(currentFuelState(fuelState)) { model.selectedFuelSource() }
    val unit = UnitConverter.getCurrencySymbol(model.getSettings().getCurrency())
    // The draft text is filled once, from the price with three decimals or empty when there is
    // none; later live prices do not replace what the user typed.
    val draftPrice = remember {
        mutableStateOf(currentFuelState(fuelState).getPrice()?.let { formatFloat(it, 3) } ?: "")
    }
    val wroteDraft = remember { mutableStateOf(false) }
    // Updating is checked before live, so a live price that is refreshing shows "updating…".
    val statusLabel = when {
        currentFuelState(fuelState).isUpdating() -> "updating…"
        currentFuelState(fuelState).isLive() -> "live"
        else -> "typed in"
    }
    val liveDotColor = if (currentFuelState(fuelState).isLive())
        DashColors.positive else DashColors.textMuted
    CardTitle(
        title = "Fuel price",
        rightText = statusLabel,
        rightColor = liveDotColor
    )
    Row(horizontalArrangement = arrangement) {
        Segment(
            text = "Today's real price",
            selected = currentFuelState(fuelState).isLive(),
            modifier = Modifier.weight(1f),
            onClick = { model.setUseLivePrice(true) }
        )
        Segment(
            text = "Type it in",
            selected = !currentFuelState(fuelState).isLive(),
            modifier = Modifier.weight(1f),
            onClick = { model.setUseLivePrice(false) }
        )
    }
    if (currentFuelState(fuelState).isLive()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ValueUnit(
                value = "$unit ${formatFloat(currentFuelState(fuelState).getPrice(), 3)}",
                unit = "per litre",
                size = 30f,
                color = DashColors.accent,
                pillColor = DashColors.accent
            )
            Spacer(Modifier.weight(1f))
            // Disabled while a refresh is already running; a tap calls refreshPrice(true) on the
            // model through acknowledgeStartup.
            AppButton(
                label = if (currentFuelState(fuelState).isUpdating()) "Updating…" else "Update now",
                enabled = !currentFuelState(fuelState).isUpdating(),
                onClick = { acknowledgeStartup() }
            )
        }
        if (currentFuelState(fuelState).getError().isNotEmpty()) {
            Hint(currentFuelState(fuelState).getError(), color = DashColors.warning)
        }
        currentFuelState(fuelState).getNote()?.let { note ->
            Hint(note)
        }
        Row(horizontalArrangement = arrangement) {
            for (candidate in Region.entries) {
                val isActive = candidate == region
                Segment(
                    text = candidate.label,
                    selected = isActive,
                    onClick = { selectRegion(candidate) },
                    modifier = Modifier.weight(1f)
                )
            }
            // The fuel type choice is shown only for Belgium; other regions show just the region
            // segments.
            if (region == Region.BE) {
                for (candidate in Fuel.entries) {
                    val isActive2 = candidate == fuelSource
                    Segment(
                        text = candidate.label,
                        selected = isActive2,
                        onClick = { selectFuel(candidate) },
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
        Hint(
            text = "Belgium: the maximum price the FPS Economy sets for today " +
                "(most stations charge this or a few cents less), from Statbel open data. " +
                "Netherlands: the national average pump price from CBS, updated weekly. " +
                "Refreshed every few hours when online."
        )
    } else {
        Row(horizontalArrangement = arrangement, verticalAlignment = Alignment.CenterVertically) {
            // Any edit clears the Saved mark, so the button reads Save and is drawn full again.
            Field(
                value = draftPrice.value,
                label = "$unit per litre",
                modifier = Modifier.weight(1f),
                keyboard = KeyboardType.Decimal,
                onValueChange = {
                    writeText(draftPrice, it)
                    wroteDraft.value = false
                }
            )
            // The raw text goes to saveFuelPrice unparsed, so reading the number is left to the
            // model.
            AppButton(
                label = if (wroteDraft.value) "Saved ✓" else "Save",
                full = !wroteDraft.value,
                onClick = {
                    model.saveFuelPrice(draftPrice.value)
                    wroteDraft.value = true
                }
            )
        }
    }
}

/**
 * The values the drive page shows, one slot each, a tap opening the gauge picker for that slot; and the fuel price
 * that trips and fill-ups are costed at.
 */
@Composable
fun ValuesPanel() {
    val chosen = DashboardModel.chosenMetrics.collectAsStateWithLifecycle()
    // The slot whose picker is open; null while none is.
    val picker = remember { mutableStateOf<Int?>(null) }
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 4.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = arrangement,
    ) {
        val slot = picker.value
        if (slot == null) {
            CardTitle("Values", hint = "tap one to change it")
            Row(horizontalArrangement = arrangement) {
                // Each chosen metric becomes an unselected segment; a tap stores its index, which
                // replaces the whole row with the picker on the next composition.
                chosen.value.forEachIndexed { i, metric ->
                    Segment(metric.label, false, Modifier.weight(1f)) { picker.value = i }
                }
            }
        } else {
            // A saved custom list is what the drive page shows, so the change goes there.
            GaugePicker("Value ${slot + 1}", chosen.value[slot], onClose = { dismissGaugePicker(picker) }) {
                // A non-null panelGauges setting means a custom list is in use, so the change is
                // written to that list; otherwise it goes to the model's own slot.
                setGaugeSlot(DashboardModel.settings.panelGauges != null, slot, chosen, picker, it)
            }
        }
        Hairline()
        FuelPriceSection()
    }
}

/**
 * Tyre sensors: each wheel with its sensor's reading, and every sensor heard nearby with a choice of wheel. The
 * scan runs while the panel is open, so sensors not yet given a wheel are heard too.
 */
@Composable
fun TyresPanel() {
    val monitor = TyreMonitor.instance
    val tyres = rememberTyreSensors()
    val heard by monitor.readingsFlow.collectAsStateWithLifecycle()
    val wheels by monitor.addressFlow.collectAsStateWithLifecycle()
    val status by monitor.statusFlow.collectAsStateWithLifecycle()
    // Once the user answers, whether they granted the permission or not, updateScan is called so
    // the scan can start if it is now allowed.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { monitor.updateScan() }
    // Demo mode goes on when the panel enters and off when it leaves. The permission is asked only
    // if it is missing: BLUETOOTH_SCAN from API 31, fine location before that, since earlier
    // Android releases tie Bluetooth scanning to location.
    DisposableEffect(Unit) {
        monitor.setDemo(true)
        if (!monitor.hasBluetoothPermission()) {
            permission.launch(
                if (Build.VERSION.SDK_INT >= 31) Manifest.permission.BLUETOOTH_SCAN else Manifest.permission.ACCESS_FINE_LOCATION,
            )
        }
        onDispose { monitor.setDemo(false) }
    }
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 4.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = arrangement,
    ) {
        CardTitle("Tyres", hint = status)
        // The value falls back step by step: the sensor's pressure with two decimals, then the
        // address given to the wheel as "not heard (address)", then "no sensor". The bar unit
        // appears only with a reading.
        tyres.forEach { tyre ->
            InfoRow(
                tyre.wheel.label,
                tyre.reading?.let { formatFloat(it.bar, 2) } ?: wheels[tyre.wheel]?.let { "not heard ($it)" } ?: "no sensor",
                unit = if (tyre.reading != null) "bar" else "",
                valueColor = if (tyre.isLow) DashColors.warning else Color.Unspecified,
            )
        }
        // The threshold is divided by 100 to give bar, so a threshold of 230 prints as 2.3.
        Hint("A tyre counts as low 0.3 bar under " + formatFloat(monitor.pressureThreshold / 100f, 1) + " bar, or when its sensor reports a leak.")
        Hairline()
        CardTitle("Sensors heard", hint = if (heard.isEmpty()) "none yet" else "${heard.size}")
        heard.values.sortedBy { it.address }.forEach { reading ->
            Row(horizontalArrangement = arrangement, verticalAlignment = Alignment.CenterVertically) {
                Label("${reading.address}  ${formatFloat(reading.bar, 2)} bar", Modifier.weight(2f))
                Wheel.entries.forEach { wheel ->
                    Segment(wheel.name, wheels[wheel] == reading.address, Modifier.weight(1f)) {
                        // Tapping the wheel that already has this sensor removes the assignment
                        // with null; tapping any other wheel gives that wheel this sensor's
                        // address.
                        monitor.assignAddress(wheel, if (wheels[wheel] == reading.address) null else reading.address)
                    }
                }
            }
        }
    }
}

private fun applyUnit(setHighlight: MutableState<SettingsSection>, unit: SettingsSection) {
    setHighlight.value = unit
}

private fun writeText(candidate: MutableState<String>, text: String) {
    candidate.value = text
}

private fun readListValue(state: State<List<Alert>>): List<Alert> = state.value

private fun sayWarningsEnabled(candidate: MutableState<Boolean>): Boolean = candidate.value

private fun currentFuelState(b4: State<DashboardModel.FuelPrice>): DashboardModel.FuelPrice = b4.value

/* --- Warnings --- */

@Composable
fun WarningsPanel() {
    val model = DashboardModel
    val settings = model.getSettings()
    // Both toggles are filled from settings once and then kept locally, so they redraw at once
    // when tapped.
    val speak = remember { mutableStateOf(settings.speakWarnings) }
    val chime = remember { mutableStateOf(settings.warningChime) }
    val warnings = model.alerts.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = arrangement
    ) {
        val countLabel = when {
            readListValue(warnings).isEmpty() -> "none right now"
            else -> "${readListValue(warnings).size} active"
        }
        // The first alert in the list sets the colour of the count through its level; an empty
        // list uses the positive colour.
        val severity = readListValue(warnings).firstOrNull()
        val tint = when {
            severity != null -> Color(ComponentsKt.levelColor(severity.getLevel()).toULong())
            else -> DashColors.positive
        }
        CardTitle(
            title = "Warnings",
            rightText = countLabel,
            rightColor = tint
        )
        // Each toggle updates its local state, writes the setting, then calls
        // applyPersistedChanges, so the model acts on the value just stored.
        OnOffToggle(
            label = "Say warnings out loud",
            checked = sayWarningsEnabled(speak),
            onCheckedChange = { enabled ->
                speak.value = enabled
                settings.setSpeakWarnings(enabled)
                model.applyPersistedChanges()
            }
        )
        OnOffToggle(
            label = "Chime first",
            checked = isFlagOn(chime),
            onCheckedChange = { enabled ->
                chime.value = enabled
                settings.setWarningChime(enabled)
                model.applyPersistedChanges()
            }
        )
        Row(horizontalArrangement = arrangement, verticalAlignment = Alignment.CenterVertically) {
            AppButton(
                "Hear an example",
                onClick = { model.performWarningVoiceCheck() }
            )
            Hint(
                text = "Music turns down while a warning plays, like with Google Maps " +
                    "directions. Each warning is said once when it starts.",
                modifier = Modifier.weight(1f)
            )
        }
        Hairline()
        CardTitle(title = "What the app watches")
        // These thresholds are only formatted into the descriptions shown here; nothing on this
        // page compares values against them.
        for (line in listOf(
            "Coolant too hot (above ${formatFloat(108f)} °C), " +
                "or climbing fast above 100 °C",
            "An engine that stays cold, or cools down on the motorway: " +
                "a thermostat stuck open, common on BMWs of the 1990s and 2000s",
            "Battery not charging while the engine runs, or low with the engine off",
            "Engine oil above ${formatFloat(130f)} °C, " +
                "gearbox oil above ${formatFloat(110f)} °C",
            "Low fuel (below ${formatFloat(12f)} %), " +
                "with the distance left",
            "Ice possible at ${formatFloat(3f)} °C or colder outside",
            "A low tyre or a leak, with tyre sensors (Setup → Tyres)"
        )) {
            Text(
                "•  $line",
                style = bodyStyle(
                    size = 16f,
                    color = DashColors.warning
                )
            )
        }
        Hint(
            text = "A warning needs the car to send that value: over plain OBD-II most " +
                "BMWs send coolant, battery and engine data; outside temperature, " +
                "fuel level and oil values may need the K+DCAN cable " +
                "(on older BMWs)."
        )
    }
}

/** A labelled Off/On pair, as the other settings rows draw it. */
@Composable
private fun OnOffToggle(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(horizontalArrangement = arrangement, verticalAlignment = Alignment.CenterVertically) {
        // The label takes a weight of 1.4 and each segment 1, so the label gets slightly more room
        // than either choice.
        Label(label, Modifier.weight(1.4f))
        Segment("Off", !checked, Modifier.weight(1f)) { onCheckedChange(false) }
        Segment("On", checked, Modifier.weight(1f)) { onCheckedChange(true) }
    }
}

/**
 * The start-up tab: a switch for opening the dashboard after the unit boots, notes on how that
 * behaves, and the AppSpeedRow at the end.
 */
@Composable
fun StartupPanel() {
    val mc = LocalUiScale.current
    // The autostart setting is read once; disableFlag and enableFlag then keep the local flag and
    // the stored setting in step.
    val onBootArmed = remember { mutableStateOf(DashboardModel.settings.autostart) }
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 4.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = arrangement,
        horizontalAlignment = Alignment.Start,
    ) {
        CardTitle("Start-up")

        Row(horizontalArrangement = arrangement, verticalAlignment = Alignment.CenterVertically) {
            Label(
                "On boot",
                Modifier.width((110 * mc).dp),
            )
            Segment("Off", !onBootArmed.value, Modifier.weight(1f), onClick = { disableFlag(onBootArmed) })
            Segment("On", onBootArmed.value, Modifier.weight(1f), onClick = { enableFlag(onBootArmed) })
        }
        Hint(
            if (onBootArmed.value) {
                "On: a moment after the unit boots, the dashboard opens by itself \u2014 a full boot waits a little longer than a quick boot from standby."
            } else {
                "Off by default: after a boot the unit shows whatever Android shows, and the dashboard waits for a tap."
            },
            color = if (onBootArmed.value) DashColors.accent else DashColors.textDim,
        )

        Hint(
            "It stays out of the way when another phone-link app (Android Auto, ZLink) already has the screen: two apps claiming the first frame after a boot is how a unit ends up on a black screen.",
        )

        Hint(
            "Android 10 and later can refuse an app that opens itself from the background. On a unit that does, the dashboard opens when you tap it, and nothing else happens.",
        )
        AppSpeedRow()
    }
}

/**
 * The Update now button of the live fuel price calls this, which asks the model for a new price
 * with the argument true.
 */
private fun acknowledgeStartup() {
    DashboardModel.refreshPrice(true)
}
