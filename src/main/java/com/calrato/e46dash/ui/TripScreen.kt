/*
 * Draws the trip screen: a row of tab buttons and, under it, one of four panels. The open tab is
 * kept in ClockSource, so it is restored the next time the screen is composed. The history panel
 * lists drives from TripStore and charts the chosen one. The fuel panel offers FuelLog's suggested
 * fill, a typed-in fill-up, an average and monthly spend from FillStats, and the log itself. The
 * performance panel reads DashboardModel's timing results. Each panel collects its data as
 * lifecycle-aware state and redraws when its store publishes a new value.
 */
package com.calrato.e46dash.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dashboard.DashboardModel
import app.dashboard.FillStats
import app.dashboard.FuelLog
import app.dashboard.FuelSample
import app.dashboard.GaugeFormatter
import app.dashboard.Metric
import app.dashboard.PerfResult
import app.dashboard.TripStore
import app.dashboard.TripSummary
import app.zalrotia.UnitConverter
import app.zalrotia.Units
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Color's constructor takes a ULong, so the signed packed long is reinterpreted bit for bit. A
 * negative long becomes a large unsigned value rather than an error.
 */
private fun slot(packed: Long) = Color(packed.toULong())

/** TRIP: DashTab's four tabs (the open one kept in ClockSource) and the open one below. */
@Composable
fun TripScreen() {
    // Read from ClockSource only on first composition. After that, the local state drives
    // recomposition and ClockSource just records each choice.
    var tab by remember { mutableStateOf(ClockSource.INSTANCE.mode) }
    Column(Modifier.fillMaxSize()) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            for (t in DashTab.values()) {
                Segment(t.title, t == tab, Modifier.widthIn(min = 140.dp)) {
                    tab = t
                    // Written as well as the local state, so the tab chosen here is the one
                    // restored next time.
                    ClockSource.INSTANCE.mode = t
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        Box(Modifier.weight(1f).fillMaxWidth()) {
            when (tab) {
                DashTab.NOW -> ReadingGrid(
                    listOf(Metric.TRIP_KM, Metric.AVG_SPEED, Metric.CONSUMPTION, Metric.TRIP_COST, Metric.FUEL, Metric.RANGE),
                    Modifier.fillMaxSize(),
                )
                DashTab.HISTORY -> TripHistory()
                DashTab.FUEL -> FuelLogPanel()
                DashTab.PERF -> PerformancePanel()
            }
        }
    }
}

/** The logged drives; the chosen one (ClockSource's anchor) drawn as its speed, rpm and coolant curves, and removable. */
@Composable
private fun TripHistory() {
    val trips by TripStore.trips.collectAsStateWithLifecycle()
    val selected = remember { j0.q3_2.f(ClockSource.INSTANCE.anchor, null, 2, null) }
    // Matches the selection by start time. If nothing matches, for instance after the selected
    // drive was removed, the first logged drive is shown instead.
    val drive = trips.firstOrNull { it.start == selected.value } ?: trips.firstOrNull()
    // With no drives there is nothing to list or chart, so the panel returns after the hint.
    if (drive == null) {
        Hint("No drives yet: each drive is logged here when it ends.")
        return
    }
    Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(24.dp)) {
        // Built once per composition and shared by every row the list draws, so all rows compare
        // against the same drive and selection.
        val row = SelectableItemRow(trips, drive, selected)
        LazyColumn(Modifier.weight(0.45f).fillMaxHeight()) {
            items(trips.size) { row.drawRow(this, it) }
        }
        val units = currentFuelUnit()
        Column(Modifier.weight(0.55f).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            val chart = Modifier.weight(1f).fillMaxWidth()
            // Each curve's colour is a palette slot read through MetricReader and unpacked by
            // slot. Only the coolant curve's unit label follows the driver's units.
            LineChart(drive.speed, slot(MetricReader.INSTANCE.readMetric1()), "Speed", "km/h", chart)
            LineChart(drive.rpm, slot(MetricReader.INSTANCE.readMetric10()), "Engine speed", "rpm", chart)
            LineChart(drive.coolant, slot(MetricReader.INSTANCE.readMetric19()), "Coolant", UnitConverter.INSTANCE.getTemperatureUnit(units), chart)
            // Once the store drops this drive, the fallback above shows the first remaining drive.
            AppButton("Remove this drive") { TripStore.removeTrip(drive) }
        }
    }
}

/** The fill-ups: the one the fuel level suggests, one typed in, the log and what it gives per month. */
@Composable
private fun FuelLogPanel() {
    val fills by FuelLog.entriesState.collectAsStateWithLifecycle()
    val guess by FuelLog.currentState.collectAsStateWithLifecycle()
    // Entries are kept as raw text so that half-typed numbers are allowed; they are parsed only
    // below.
    var litres by remember { mutableStateOf("") }
    var cost by remember { mutableStateOf("") }
    val units = currentFuelUnit()
    Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(24.dp)) {
        Column(Modifier.weight(0.45f).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // The suggestion card shows only while FuelLog has a current guess; "No" clears it.
            guess?.let { g ->
                CardTitle("Filled up?", subtitle = formatFloat(g.litres, 1) + " L")
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    AppButton("Log it", Modifier.weight(1f), primary = true) {
                        // The cost is litres times the price per litre, so 40 L at 1.80 per litre
                        // logs 72.
                        FuelLog.addSample(g.litres, g.litres * g.eurPerL, System.currentTimeMillis(), true)
                    }
                    AppButton("No", Modifier.weight(1f)) { FuelLog.clearCurrent() }
                }
            }
            CardTitle("Add a fill-up")
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Field("Litres", litres, Modifier.weight(1f), KeyboardType.Decimal) { litres = it }
                Field("Cost (" + currentCurrency() + ")", cost, Modifier.weight(1f), KeyboardType.Decimal) { cost = it }
            }
            // A comma is read as the decimal point, so 45,5 and 45.5 both give 45.5. Empty or
            // other text gives null.
            val typedLitres = litres.replace(',', '.').toFloatOrNull()
            val typedCost = cost.replace(',', '.').toFloatOrNull()
            // Enabled only when both fields parse, which is what lets the !! below assume non-null
            // values.
            AppButton("Add", Modifier.fillMaxWidth(), enabled = typedLitres != null && typedCost != null, primary = true) {
                FuelLog.addSample(typedLitres!!, typedCost!!)
                // Clearing both fields makes them unparseable, so the button is disabled again
                // until new values are typed.
                litres = ""
                cost = ""
            }
            // A null average shows as --.
            val average = FillStats.INSTANCE.consumptionPer100Km(fills)
            InfoRow("Average", average?.let { GaugeFormatter.INSTANCE.formatRate(it.toFloat(), units) } ?: "--", unit = UnitConverter.INSTANCE.getConsumptionUnit(units))
            // Months are grouped in the device's time zone. Locale.US keeps the label's digits
            // Western, and %02d pads the month, so month 3 prints as 03.
            for ((month, spent) in FillStats.INSTANCE.groupByMonth(fills, TimeZone.getDefault())) {
                InfoRow(String.format(Locale.US, "%d-%02d", month.first, month.second), formatDouble(spent, 2), unit = currentCurrency())
            }
        }
        val content = LazyItemContent(fills)
        LazyColumn(Modifier.weight(0.55f).fillMaxHeight()) {
            items(fills.size) { content.drawItem(this, it) }
        }
    }
}

/** One fill-up of the log: when, how much, what it cost, and a way to remove it. */
@Composable
fun displayFillEntry(fill: FuelSample) {
    val units = currentFuelUnit()
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Each row formats its date in the device locale and adds "· auto" for fills marked
        // automatic.
        InfoRow(
            SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(Date(fill.timeMs)) + if (fill.auto) " · auto" else "",
            GaugeFormatter.INSTANCE.formatVolume(fill.litres, units) + " " + UnitConverter.INSTANCE.getVolumeUnit(units) +
                " · " + formatFloat(fill.eur, 2) + " " + currentCurrency(),
            Modifier.weight(1f),
        )
        AppButton("Remove") { FuelLog.removeEntry(fill) }
    }
}

/** The timed runs, the best braking and the engine's power from a full-throttle pull. */
@Composable
private fun PerformancePanel() {
    val perf by DashboardModel.perf.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // The conditions are checked in order, so a run in progress shows as timing even while the
        // armed flag is still set.
        Hint(
            when {
                perf.runningSince != null -> "Timing…"
                perf.isArmed -> "Ready: the timers start as the car pulls away."
                else -> "Stop the car to time 0–100 km/h and the quarter mile; 80–120 km/h is timed on the move."
            },
        )
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            RunStat("0–100 km/h", perf.zeroTo100, Modifier.weight(1f))
            RunStat("80–120 km/h", perf.eightyTo120, Modifier.weight(1f))
            RunStat("Quarter mile", perf.quarterMile, Modifier.weight(1f))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            Stat("Best stop from 100", formatFloat(perf.bestBrakeM, 0), "m", Modifier.weight(1f))
            Stat("Engine power", formatFloat(perf.bestEngineKw, 0), "kW", Modifier.weight(1f), detail = perf.power?.let { "at " + formatFloat(it.peakRpm) + " rpm" })
            // An empty third slot keeps these two stats the same width as the three run stats
            // above.
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * The detail joins the best time and any extra text with a dot. With neither, the joined string is
 * empty and becomes null, so no detail shows. With only a best of 5.4, it reads "best", then 5.4
 * formatted to two decimals, then "s".
 */
@Composable
private fun RunStat(label: String, run: PerfResult, modifier: Modifier) =
    Stat(label, formatFloat(run.last, 2), "s", modifier, detail = listOfNotNull(run.best?.let { "best " + formatFloat(it, 2) + " s" }, run.extra).joinToString(" · ").ifEmpty { null })

/** When a drive began. */
fun formatTimeLabel(start: Long): String = SimpleDateFormat("EEE d MMM, HH:mm", Locale.getDefault()).format(Date(start))

/** How long a drive took and its average speed. */
fun formatTripDetail(drive: TripSummary): String =
    (drive.secs / 60).toInt().toString() + " min · " +
        GaugeFormatter.INSTANCE.formatSpeed(drive.averageSpeed()?.toFloat(), currentFuelUnit()) + " " +
        UnitConverter.INSTANCE.getSpeedUnit(currentFuelUnit())

/** The units the driver chose. */
fun currentFuelUnit(): Units = DashboardModel.settings.units

/** The symbol of the driver's currency. */
fun currentCurrency(): String = UnitConverter.INSTANCE.getCurrencySymbol(DashboardModel.settings.currency)
