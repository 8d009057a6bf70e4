package com.calrato.e46dash.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dashboard.DashboardModel
import dashboard.FuelPrices.Fuel
import dashboard.FuelPrices.Region
import app.zalrotia.UnitConverter

/**
 * One spacing shared by every row and column on this screen.
 */
private val arrangement = Arrangement.spacedBy(SpacingTokens.getSmallSpacing())

/* --- Fuel price --- */

@Composable
private fun FuelPriceSection() {
    val model = DashboardModel
    val fuelState = model.getDebugFlow().collectAsStateWithLifecycle()
    // Ask for a fresh price once when the section is first shown.
    LaunchedEffect(Unit) {
        model.refreshFuelPrice()
    }
    // Both are re-read from the model whenever the fuel state value changes, so a region or fuel
    // switch shows as soon as the new state arrives.
    val region = remember(currentFuelState(fuelState)) { model.selectedCountry() }
    val fuelSource = remember(currentFuelState(fuelState)) { model.selectedFuelSource() }
    val unit = UnitConverter.getConsumptionUnit(model.getSettings().getFuelType())
    // Remembered once with no key, so later price updates never overwrite what the user is typing.
    // It starts from the current price with 3 decimals, or empty when there is no price.
    val draftPrice = remember {
        // A null price gives an empty field rather than the text "null".
        mutableStateOf(currentFuelState(fuelState).getPrice()?.let { formatFloat(it, 3) } ?: "")
    }
    // True only between a save and the next edit. Any keystroke sets it back so the button offers
    // "Save" again.
    val wroteDraft = remember { mutableStateOf(false) }
    // Updating is checked before live, so a refresh in progress shows "updating…" even while the
    // live price is on.
    val statusLabel = when {
        currentFuelState(fuelState).isUpdating() -> "updating…"
        currentFuelState(fuelState).isLive() -> "live"
        else -> "typed in"
    }
    val liveDotColor = if (currentFuelState(fuelState).isLive())
        MetricReader.readMetric9() else MetricReader.readMetric14()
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
                color = MetricReader.readMetric1(),
                pillColor = MetricReader.readMetric1()
            )
            Spacer(Modifier.weight(1f))
            // Disabled while an update runs, so it cannot be pressed again until isUpdating
            // clears.
            AppButton(
                label = if (currentFuelState(fuelState).isUpdating()) "Updating…" else "Update now",
                enabled = !currentFuelState(fuelState).isUpdating(),
                onClick = { model.acknowledgeStartup() }
            )
        }
        // An empty error string means there is no error, so no hint is drawn.
        if (currentFuelState(fuelState).getError().isNotEmpty()) {
            Hint(currentFuelState(fuelState).getError(), color = MetricReader.readMetric19())
        }
        currentFuelState(fuelState).getNote()?.let { note ->
            Hint(note, color = MetricReader.readMetric5())
        }
        Row(horizontalArrangement = arrangement) {
            for (candidate in Region.entries) {
                val isActive = candidate == region
                Segment(
                    text = candidate.label,
                    selected = isActive,
                    onClick = { model.navigateToCarsPage(candidate) },
                    modifier = Modifier.weight(1f)
                )
            }
            // The fuel choice only appears for Belgium. Other regions show the region choice alone
            // in this row.
            if (region == Region.BE) {
                for (candidate in Fuel.entries) {
                    val isActive2 = candidate == fuelSource
                    Segment(
                        text = candidate.label,
                        selected = isActive2,
                        onClick = { model.navigateToSettingsPage(candidate) },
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
            // Drawn with full set to false once saved. It goes back to full after the next edit.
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

private fun applyUnit(setHighlight: MutableState<SettingsSection>, unit: SettingsSection) {
    setHighlight.value = unit
}

private fun writeText(candidate: MutableState<String>, text: String) {
    candidate.value = text
}

private fun sayWarningsEnabled(candidate: MutableState<Boolean>): Boolean = candidate.value

/**
 * Reading through the State on each call makes every use see the latest value and makes this
 * composition recompose when it changes.
 */
private fun currentFuelState(b4: State<DashboardModel.FuelPrice>): DashboardModel.FuelPrice = b4.value

/* --- Warnings --- */

@Composable
private fun WarningsPanel() {
    val model = DashboardModel
    val settings = model.getSettings()
    // Local copies start from the saved settings once. Each toggle updates the local copy for the
    // UI, writes the setting, then applies the saved changes.
    val speak = remember { mutableStateOf(settings.isSpeakWarnings()) }
    val chime = remember { mutableStateOf(settings.isWarningChime()) }
    val warnings = model.getPerformanceFlow().collectAsStateWithLifecycle()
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
        // The first warning in the list decides the header tint. With no warnings the fallback
        // tint is used.
        val severity = readListValue(warnings).firstOrNull()
        val tint = when {
            severity != null -> severityColor(severity.getLevel())
            else -> MetricReader.readMetric9()
        }
        CardTitle(
            title = "Warnings",
            rightText = countLabel,
            rightColor = tint
        )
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
            checked = isOnValue(chime),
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
        // These thresholds are fixed text. Changing a warning's trigger does not update this list.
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
                    color = MetricReader.readMetric19()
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
