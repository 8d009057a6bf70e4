package com.calrato.e46dash.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dashboard.DashboardModel
import app.zalrotia.Country
import app.zalrotia.Language
import app.zalrotia.SetupProfile
import app.zalrotia.SpeedUnit
import app.zalrotia.TemperatureUnit
import app.zalrotia.UnitConverter
import app.zalrotia.VolumeUnit

/**
 * Shared gap for the units column and each segment row.
 */
private val stepSpacing = Arrangement.spacedBy(SpacingTokens.smallSpacing)

@Composable
private fun SummaryStep(profile: SetupProfile) {
    val car = profile.car
    val region = profile.region
    // Scrolls so rows past the visible height stay reachable.
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        CardTitle("Ready", subtitle = "you can change all of it in Setup")
        InfoRow("Car", resolveCarName(car, DashboardModel.catalog))
        // A null tank size shows "not set" rather than a default, matching the hint below.
        InfoRow("Tank", car.tankL?.let { "${formatFloat(it.toFloat())} L" } ?: "not set")
        InfoRow("Tyre", car.tyreSize ?: "not set")
        // An empty ratio list counts as unset instead of printing a blank value.
        InfoRow(
            "Gear ratios",
            if (car.gearRatios.isEmpty()) "not set"
            else car.gearRatios.joinToString(", ")
        )
        InfoRow(
            "Units",
            "${profile.units.speed.shortLabel}, ${UnitConverter.volumeLabel(profile.units)}, " +
                UnitConverter.temperatureLabel(profile.units)
        )
        InfoRow("Language", Language.fromCode(profile.language).label)
        // An unknown or missing country code gives null, which is shown as "not set".
        InfoRow("Country", Country.fromCode(region.country)?.name ?: "not set")
        InfoRow(
            "Fuel price",
            region.fuelPrice?.let {
                "${UnitConverter.getCurrencySymbol(region.currency)} ${formatFloat(it.toFloat())}${UnitConverter.getFuelPriceSuffix(profile.units)}"
            } ?: "not set"
        )
        InfoRow("OBD adapter", describeConnection(profile.adapter))
        Hint(
            "Anything shown as \"not set\" is simply not shown on the dashboard: " +
                "no made-up litres, price or gear.",
            fontSize = MetricReader.readMetric14()
        )
    }
}

@Composable
private fun UnitsStep(profile: SetupProfile, onChange: (SetupProfile) -> Unit) {
    val units = profile.units
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = stepSpacing
    ) {
        CardTitle("Units", subtitle = "km/h, litres and °C unless you say otherwise")
        Row(horizontalArrangement = stepSpacing) {
            // One segment per enum entry, each with weight 1f, so the row splits evenly and a new
            // unit entry shows up here by itself.
            SpeedUnit.entries.forEach { option ->
                Segment(option.label, units.speed == option, Modifier.weight(1f)) {
                    // Each tap replaces only the chosen field through copy and hands the new
                    // profile to the caller, so profile is never changed in place and the
                    // selection shows once the caller passes the new profile back.
                    onChange(profile.copy(units = units.copy(speed = option)))
                }
            }
        }
        Row(horizontalArrangement = stepSpacing) {
            VolumeUnit.entries.forEach { option ->
                Segment(option.label, units.volumeUnit == option, Modifier.weight(1f)) {
                    onChange(profile.copy(units = units.copy(volumeUnit = option)))
                }
            }
        }
        Row(horizontalArrangement = stepSpacing) {
            TemperatureUnit.entries.forEach { option ->
                Segment(option.label, units.temperatureUnit == option, Modifier.weight(1f)) {
                    onChange(profile.copy(units = units.copy(temperatureUnit = option)))
                }
            }
        }
        Hint(
            "Speed and distance follow the first choice (miles with mph); " +
                "consumption and fuel amounts follow the second; every temperature follows the third.",
            fontSize = MetricReader.readMetric14()
        )
        // Example values in the chosen units; falls back to the metric value when no conversion applies
        Text(
            "Shown as: ${formatFloat(if (units.speed == SpeedUnit.MPH) 62.13712f else 100f)} " +
                "${if (units.speed == SpeedUnit.MPH) "mph" else "km/h"} is 100 km/h; " +
                "${formatFloat(UnitConverter.convertTemperature(90f, units) ?: 90f)} " +
                "${UnitConverter.temperatureLabel(units)} is 90 °C; 8.5 L/100 km is " +
                "${formatFloat(UnitConverter.convertConsumption(8.5f, units) ?: 8.5f)} " +
                "${UnitConverter.consumptionLabel(units)}.",
            style = textStyle(16f, MetricReader.textSecondary())
        )
    }
}
