/*
 * Draws one trip in a selectable lazy list. The left column shows the start time above a caption
 * with distance, distance unit and trip detail. The right column shows consumption above cost in
 * the current currency. Distance, rate and units all follow currentFuelUnit(). The row whose trip
 * is the selected one is highlighted, and tapping any row runs an ItemClickAction that updates the
 * shared selection state.
 */
package com.calrato.e46dash.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dashboard.GaugeFormatter.INSTANCE as GaugeFormatter
import app.dashboard.TripSummary
import j0.o1_2
import app.zalrotia.UnitConverter.INSTANCE as UnitConverter

class SelectableItemRow(
    private val drives: List<TripSummary>,
    private val selectedDrive: TripSummary,
    private val selectedState: o1_2
) {
    @Composable
    fun drawRow(scope: LazyItemScope, index: Int) {
        val d = drives[index]
        // This is an identity comparison, so an equal but distinct TripSummary copy is not
        // highlighted.
        val isSelected = d === selectedDrive
        // remember keyed on the trip keeps one ItemClickAction per trip across recompositions. The
        // row is at least 56 dp tall.
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .clickable(onClick = remember(d) { ItemClickAction(d, selectedState) })
                .padding(horizontal = 6.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets this column take whatever width the right-hand column leaves.
            Column(Modifier.weight(1f)) {
                // The selected row's time label changes both colour and font weight, to highlight
                // and Medium.
                Text(
                    formatTimeLabel(d.start),
                    maxLines = 1,
                    style = bodyStyle(
                        16f,
                        if (isSelected) DashColors.highlight else DashColors.foreground,
                        if (isSelected) FontWeight.Medium else FontWeight.Normal
                    )
                )
                CaptionText(
                    GaugeFormatter.formatDistance(d.km, currentFuelUnit()) + " " +
                        UnitConverter.getDistanceUnit(currentFuelUnit()) + " \u00b7 " + formatTripDetail(d)
                )
            }

            Column(horizontalAlignment = Alignment.End) {
                val consumption = d.consumption()
                // A null consumption shows as two dashes instead of a formatted rate and unit.
                val consumptionText = if (consumption == null) "--" else GaugeFormatter.formatRate(consumption.toFloat(), currentFuelUnit()) + " " + UnitConverter.getConsumptionUnit(currentFuelUnit())

                Text(consumptionText, maxLines = 1, style = valueStyle(16f, DashColors.foreground, FontWeight.Normal))
                CaptionText(currentCurrency() + " " + formatDouble(d.cost(), 2))
            }
        }
        // A divider is drawn after every row, outside the Row, at half the outline colour's alpha.
        Hairline(color = DashColors.outline.copy(alpha = 0.5f))
    }
}
