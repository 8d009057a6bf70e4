package com.calrato.e46dash.ui

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calrato.e46dash.R
import dashboard.ConnectionStatus
import app.dashboard.DashboardModel
import dashboard.ListDefaults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val columnSpacing = Arrangement.spacedBy(Dimens.gap)

// Picks the data source and shows where the car data is coming from.
@Composable
private fun ConnectionPanel() {
    val context = LocalContext.current
    val connectionFlov = DashboardModel.connectedFlag.collectAsStateWithLifecycle()
    val link = connectionFlov.value

    // Paired Bluetooth devices; null until the user has asked for them.
    val permissionStatePendingDeviceList = remember { mutableStateOf<List<Pair<String, String>>?>(null) }

    // The list is only filled when the permission is granted. A denial leaves it as it was, so no
    // device list or hint appears.
    val bluetoothPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            permissionStatePendingDeviceList.value = pairedBluetoothDevices(context)
        }
    }

    // The else branch covers IDLE and any other state, which show as muted.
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
            // The rate is appended only when it is above zero, so a stalled or idle link shows no
            // rate.
            val statusText = if (link.state == ConnectionStatus.IDLE) {
                "  Off – no car data"
            } else {
                "  ${link.source} – ${link.state.name.lowercase()}" +
                        if (link.hz > 0f) " (${formatDouble(link.hz, 1)} updates/s)" else ""
            }
            Text(
                text = statusText,
                style = labelStyle(18f, statusColour, FontWeight.SemiBold)
            )
        }
        // An empty message means there is nothing to report, so no hint is drawn.
        if (link.message.isNotEmpty()) Hint(link.message)

        Row(horizontalArrangement = columnSpacing) {
            AppButton(
                text = "USB cable (K+DCAN)",
                modifier = Modifier.weight(1f),
                primary = true,
                onClick = { DashboardModel.connectUsb() }
            )
            // Below Android 12 no runtime check is needed, so the paired devices are read straight
            // away.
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
            AppButton(
                text = "Demo drive",
                modifier = Modifier.weight(1f),
                color = DefaultColors.muted,
                onClick = { DashboardModel.startFuelService() }
            )
            // The smaller weight makes Off narrower than the three source buttons.
            AppButton(
                text = "Off",
                modifier = Modifier.weight(0.6f),
                color = DefaultColors.muted,
                onClick = { stopTracking() }
            )
        }

        Hint("Demo drive is made-up data for trying the app. In the car, pick the cable or the dongle, or Off until you have one.")
        GpsSpeedRow()

        // Read again off the main thread whenever the connection state changes.
        val usbStatus by produceState("", link.state) {
            value = withContext(Dispatchers.IO) {
                context.getSystemService(UsbManager::class.java)?.deviceList?.values.orEmpty()
                    .joinToString { it.productName ?: it.deviceName }
            }
        }
        Hint("USB: $usbStatus")

        // Null means the user has not asked yet, so nothing is shown. An empty list means the
        // lookup ran and found nothing.
        val list = permissionStatePendingDeviceList.value
        if (list != null) {
            if (list.isEmpty()) {
                Hint("No paired Bluetooth devices. Pair the OBD dongle in Android Bluetooth settings first (PIN is usually 1234 or 0000).")
            }
            list.forEach { (name, mac) ->
                Text(
                    text = "$name  ($mac)",
                    modifier = Modifier.fillMaxWidth()
                        .panelBackground(DefaultColors.rowBackground)
                        .clickable { postMessage(mac, permissionStatePendingDeviceList) }
                        .padding(14.dp),
                    style = labelStyle(17f, DefaultColors.body, FontWeight.Medium)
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
    val usingGpsFlow = DashboardModel.getGearSettingsFlow().collectAsStateWithLifecycle()
    val messageMutableState = remember { mutableStateOf<String?>(null) }

    // Resolved here because stringResource can only be called during composition, not inside the
    // launcher callback.
    val rationale = stringResource(R.string.gps_hint, stringResource(R.string.gps_unit))

    // Remembered so the same lambda, tied to the same message state, survives recompositions. A
    // successful start clears any earlier warning.
    val startGps: () -> Unit = remember {
        {
            messageMutableState.value =
                if (DashboardModel.startGpsSpeed()) null else "This head unit has no GPS that apps can use."
        }
    }

    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grants ->
        onGpsRequestResult(startGps, rationale, messageMutableState, grants)
    }

    val gpsOn = usingGpsFlow.value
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

    // A null message hides the warning line entirely.
    messageMutableState.value?.let { Hint(it, color = DefaultColors.warning) }
}

/**
 * The pair holds an open flag and an index. Closing keeps the index and clears only the flag.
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
 * This only writes the standard list when nothing is saved, so an existing custom list is kept.
 */
private fun restoreDefaultList(saved: State<List<*>?>) {
    if (saved.value == null) {
        DashboardModel.setCustomList(ListDefaults.standard())
    }
}

/**
 * Paired Bluetooth devices as (name, address), likely OBD dongles first. Empty when Bluetooth
 * is unavailable or the lookup fails.
 */
fun pairedBluetoothDevices(ctx: Context): List<Pair<String, String>> {
    // runCatching turns any failure, such as a SecurityException when BLUETOOTH_CONNECT is
    // missing, into null, so callers get an empty list instead of a crash. sortedByDescending on a
    // Boolean puts matching names first, and the stable sort keeps each group's original order.
    val devices = runCatching {
        ctx.getSystemService(BluetoothManager::class.java)?.adapter?.bondedDevices
            ?.map { device -> (device.name ?: "Unknown") to device.address }
            ?.sortedByDescending { (name, _) ->
                name.contains("OBD", ignoreCase = true) ||
                        name.contains("ELM", ignoreCase = true) ||
                        name.contains("V-LINK", ignoreCase = true)
            }
    }.getOrNull()
    // A missing service, a missing adapter or a caught failure all end up as an empty list.
    return devices ?: emptyList()
}
