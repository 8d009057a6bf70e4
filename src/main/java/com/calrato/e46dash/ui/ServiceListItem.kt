/*
 * Adds one list row per service item to a lazy list, each working out how due the item is from the
 * shared odometer and clock states. The row shows a coloured dot, the name, an interval and
 * last-done line, the due label, and two buttons. Done hands the item to ServiceCatalog.markDone.
 * Change only writes the item into the caller's changing state.
 */
package com.calrato.e46dash.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dashboard.ServiceCatalog
import app.dashboard.ServiceItem
import app.dashboard.ServiceStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One row per service item: a status dot, the item's name and intervals, how due it is,
 * and the Done / Change buttons, followed by a divider.
 */
internal fun LazyListScope.serviceItems(
    services: List<ServiceItem>,
    odometer: State<Int?>,
    now: MutableLongState,
    changing: MutableState<ServiceItem?>,
) {
    // No key is given, so rows are identified by position; reading odometer.value and
    // now.longValue inside the row makes it recompose when either changes.
    items(services) { item ->
        val due = ServiceCatalog.due(item, odometer.value, now.longValue)
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp).padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            StatusDot(
                when (due.status) {
                    ServiceStatus.OVERDUE -> CanHudTheme.AX_RED
                    ServiceStatus.SOON -> CanHudTheme.AX_AMBER
                    ServiceStatus.OK -> CanHudTheme.AX_GREEN
                    ServiceStatus.NOT_LOGGED -> CanHudTheme.TEXT_DIM
                },
                12.dp
            )
            Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                Text(
                    item.name,
                    maxLines = 1,
                    style = hudTextStyle(16f, CanHudTheme.TEXT_PRIMARY)
                )
                // Locale.US fixes the grouping separator, so 15000 becomes "15,000 km" whatever
                // the device locale.
                val km = item.intervalKm?.let { String.format(Locale.US, "%,d km", it) }
                val months = item.intervalMonths?.let { "$it months" }
                // With intervals of 15000 km and 12 months this gives "15,000 km or 12 months";
                // with neither it is empty, and the every part is dropped.
                val interval = listOfNotNull(km, months).joinToString(" or ")
                val every = if (interval.isEmpty()) null else "every $interval"
                // The stored value is taken as epoch milliseconds; Locale.ENGLISH keeps month
                // abbreviations in English on any device.
                val lastDone = item.lastDoneAt?.let {
                    "last done " + SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(Date(it))
                }
                // When neither part exists the secondary line is an empty string, not a missing
                // one.
                SecondaryText(listOfNotNull(every, lastDone).joinToString(" \u00b7 "))
            }
            // Capped at 280dp so a long due label wraps to at most two lines, while the name
            // column takes the remaining weight.
            Text(
                due.label,
                modifier = Modifier.widthIn(max = 280.dp).padding(horizontal = 10.dp),
                textAlign = TextAlign.End,
                maxLines = 2,
                style = hudTextStyle(16f, statusColor(due.status), FontWeight.SemiBold)
            )
            DashButton("Done") { ServiceCatalog.markDone(item) }
            Spacer(Modifier.width(8.dp))
            DashButton("Change") { changing.value = item }
        }
        ThinDivider(color = CanHudTheme.OUTLINE.copy(alpha = 0.5f))
    }
}
