package com.calrato.e46dash.ui

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import catalog.FuelType
import app.dashboard.DashboardModel
import app.dashboard.Metric
import app.dashboard.TripStore
import app.dashboard.VehicleSettings
import kotlin.math.abs

private val LinkPanelArrangement = Arrangement.spacedBy(Spacing.sm)

// Closes the gauge picker.
private fun <T> dismissGaugePicker(picker: MutableState<T?>) {
    picker.value = null
}

private fun onStopTracking() {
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
    // Fine is checked first because a precise grant usually arrives with coarse too. A coarse-only
    // grant means the user picked Approximate, which is not enough for speed.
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
    if (custom) {
        // The list is copied before the one index is replaced; set throws if slot is outside the
        // list. A null list is passed on to setSlots as null.
        DashboardModel.setSlots(slots.value?.toMutableList()?.apply { set(slot, g) })
    } else {
        DashboardModel.setSlot(slot, g)
    }
    picker.value = null
}

private fun requestLocationPermission(
    onGranted: () -> Unit,
    launcher: ActivityResultLauncher<Array<String>>,
) {
    // An existing grant skips the system dialog completely.
    if (DashboardModel.hasLocationPermission()) {
        onGranted()
    } else {
        // Fine and coarse are asked for together, and onLocationPermissionResult handles whichever
        // subset comes back.
        launcher.launch(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        )
    }
}

// Connects to the chosen device and clears the scanned list.
private fun <T> connectDevice(address: String, devices: MutableState<List<T>?>) {
    DashboardModel.connect(address)
    // Clearing the list to null hides the scan results once a device is chosen.
    devices.value = null
}

/**
 * The vehicle tab: the car, and the tyre, gearing, weight, odometer and tank
 * figures the dashboard reads.
 */
@Composable
private fun VehiclePanel() {
    val settings = DashboardModel.vehicleSettings
    val car by DashboardModel.selectedCar.collectAsStateWithLifecycle()
    // The picker opens straight away when no car is chosen. rememberSaveable keeps this choice
    // across configuration changes.
    var editing by rememberSaveable { mutableStateOf(car == null) }
    // These fields are keyed on car, so picking another car reloads them from settings and drops
    // unsaved edits.
    var tyre by remember(car) { mutableStateOf(settings.tyreSize ?: "") }
    var fd by remember(car) { mutableStateOf(settings.finalDrive?.toString() ?: "") }
    var gears by remember(car) { mutableStateOf(settings.gearRatios) }
    var weight by remember(car) { mutableStateOf(settings.weightKg?.formatTrimmed() ?: "") }
    var tank by remember(car) { mutableStateOf(settings.tankLitres?.formatTrimmed() ?: "") }
    val odometer by TripStore.odometerKm.collectAsStateWithLifecycle()
    // The odometer field is not keyed on car. It takes the store value from its first composition
    // only and does not follow later emissions.
    var odo by remember { mutableStateOf(odometer?.formatRounded() ?: "") }
    // saved goes back to false on any edit or new car pick, which enables Save again.
    var saved by remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 4.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = LinkPanelArrangement,
    ) {
        if (editing) {
            CarPicker(DashboardModel.catalog, { make, series, generation, name ->
                DashboardModel.pickCar(make, series, generation, name)
                editing = false
                saved = false
            }) { editing = false }
        } else {
            SetupCard(car) { editing = true }
            Row(horizontalArrangement = LinkPanelArrangement, verticalAlignment = Alignment.CenterVertically) {
                AppButton("Run setup again") { DashboardModel.restartSetup() }
                Hint(
                    "The first-run questions once more: car, units, language, fuel and the OBD adapter.",
                    Modifier.weight(1f),
                )
            }
            Hairline()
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
                    // The spacer keeps the weight field the same width whether or not the tank
                    // field is shown.
                    Spacer(Modifier.weight(1.3f))
                }
            }
            Row(horizontalArrangement = LinkPanelArrangement, verticalAlignment = Alignment.CenterVertically) {
                // After a save the button stays disabled until the next edit.
                val buttonLabel = if (saved) "Saved ✓" else "Save"
                AppButton(buttonLabel, enabled = !saved) {
                    applyLinkSettings(
                        settings = settings, tyre = tyre, fd = fd, gears = gears, odo = odo,
                        weight = weight, tank = tank, odometer = odometer,
                        onApplied = { saved = true },
                    )
                }
                Hint(
                    "Tyre circumference ≈ " +
                        (VehicleSettings.tyreCircumference(tyre)?.let { formatFixed(it.toFloat(), 3) + " m" }
                            ?: "not set") +
                        ". The final drive ratio is on the differential label or from a VIN decoder.",
                    Modifier.weight(1f),
                )
            }
            if (!electric) {
                val learnt = settings.learntGearing
                val finalDrive = settings.finalDrive
                // learnt is a multiplier on the final drive, and anything within 0.005 of 1 counts
                // as unchanged. For example, final drive 3.15 with learnt 1.02 shows 3.21, while
                // learnt 1.004 shows no learnt figure. The middle case checks the saved tyre size
                // but the typed gear ratios.
                Hint(
                    if (finalDrive != null && abs(learnt - 1f) > 0.005f) {
                        "Learnt from your driving: the gearing works out as final drive " +
                            formatFixed(finalDrive * learnt, 2) +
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
