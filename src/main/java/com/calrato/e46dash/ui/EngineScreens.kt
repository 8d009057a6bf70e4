/*
 * Lays out the ENGINE and GEARBOX screens, each a row with a large instrument on the left and a
 * ReadingGrid on the right. Every composable here collects DashboardModel.carState with the
 * lifecycle, so it recomposes on each new car state. ReadingGrid also collects the trip, price and
 * odometer flows and turns each Metric into a Stat through GaugeFormatter.buildReading, coloured
 * by the reading's tone.
 */
package com.calrato.e46dash.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dashboard.DashboardModel
import app.dashboard.GaugeFormatter
import app.dashboard.Metric
import app.dashboard.TripStore

/** ENGINE: the rev gauge beside the engine's readings. */
@Composable
fun EngineScreen() {
    val state by DashboardModel.carState.collectAsStateWithLifecycle()
    Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(24.dp)) {
        // The gauge takes the row's full height at a 1:1 aspect ratio, so it stays square and the
        // grid's weight gives it whatever width is left.
        RpmGauge(state.rpm, Modifier.fillMaxHeight().aspectRatio(1f)) {
            ValueUnit(formatFloat(state.rpm), "rpm")
        }
        ReadingGrid(
            listOf(
                Metric.COOLANT, Metric.OIL, Metric.INTAKE, Metric.THROTTLE, Metric.LOAD, Metric.AIR_FLOW,
                Metric.TIMING, Metric.FUEL_TRIM, Metric.BATTERY,
            ),
            Modifier.weight(1f),
        )
    }
}

/** GEARBOX: the gear and selector beside the gearbox's readings. */
@Composable
fun GearboxScreen() {
    val state by DashboardModel.carState.collectAsStateWithLifecycle()
    val units = DashboardModel.settings.units
    Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(24.dp)) {
        Column(Modifier.weight(0.4f), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // "est." marks a gear that is known but not exact; with no gear, or an exact one, the
            // unit is empty.
            Stat("Gear", gearLabel(state), if (state.gear == null || state.gearExact) "" else "est.", valueSize = 72f)
            Stat("Speed", GaugeFormatter.INSTANCE.formatSpeed(state.speedKmh, units), app.zalrotia.UnitConverter.INSTANCE.getSpeedUnit(units))
            // tcLocked is a nullable Boolean, so the when covers all three cases, and a missing
            // reading shows "--".
            Stat("Converter", when (state.tcLocked) { true -> "Locked"; false -> "Open"; null -> "--" })
        }
        ReadingGrid(listOf(Metric.GEARBOX, Metric.SLIP, Metric.RPM, Metric.THROTTLE), Modifier.weight(0.6f), columns = 2)
    }
}

/** The chosen metrics as GaugeFormatter reads them out, in rows of [columns]. */
@Composable
internal fun ReadingGrid(metrics: List<Metric>, modifier: Modifier, columns: Int = 3) {
    val state by DashboardModel.carState.collectAsStateWithLifecycle()
    val trip by DashboardModel.tripFlow.collectAsStateWithLifecycle()
    val price by DashboardModel.getPriceFlow().collectAsStateWithLifecycle()
    val odometer by TripStore.getOdometerFlow().collectAsStateWithLifecycle()
    // The tyre value is worked out once per composition and shared by every metric's reading.
    val tyre = lowestTyre(rememberTyreSensors())
    val settings = DashboardModel.settings
    Column(modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // chunked needs columns above 0; for example, 9 engine metrics in 3 columns give three
        // full rows, and 4 gearbox metrics in 2 give two.
        for (row in metrics.chunked(columns)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
                for (metric in row) {
                    val reading = GaugeFormatter.INSTANCE.buildReading(
                        metric, state, trip, price.getPrice(), odometer, tyre, settings.units, settings.currency,
                        DashboardModel.getTankLitres(),
                    )
                    // The tone's packed colour is unpacked as a ULong, and reading.sub becomes the
                    // Stat's detail line.
                    Stat(
                        metric.label, reading.value, reading.unit, Modifier.weight(1f),
                        Color(GaugeUiKt.toneColorValue(reading.tone).toULong()), reading.sub,
                    )
                }
                // Pads a short last row with empty cells of the same weight, so its Stats keep the
                // width of a full row; for example, 5 metrics in 3 columns leave 1 empty cell.
                repeat(columns - row.size) { Column(Modifier.weight(1f)) {} }
            }
        }
    }
}
