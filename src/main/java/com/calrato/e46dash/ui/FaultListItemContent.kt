/*
 * Draws one trouble-code row in a lazy list. The row shows the code in a bold glowing style, its
 * description, and a hint saying whether the fault is pending or stored. A pending code uses the
 * warning color and a stored one the danger color, and that color applies to both the code and the
 * hint.
 */
package com.calrato.e46dash.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dashboard.Dtc

class FaultListItemContent(private val faults: List<Dtc>) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within faults; an out-of-range index throws.
        val fault = faults[index]
        val color = if (fault.isPending) DashColors.warning else DashColors.danger
        // A divider goes above every row except the first, so dividers only separate rows and
        // never lead the list.
        if (index > 0) {
            DashDivider()
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                fault.code,
                modifier = Modifier.padding(end = 14.dp),
                style = glowTextStyle(20f, color, FontWeight.Bold, color)
            )
            // weight(1f) lets the description column fill whatever width the code text leaves.
            Column(Modifier.weight(1f)) {
                Text(fault.description, style = dashTextStyle(16f, DashColors.text))
                HintText(
                    if (fault.isPending) "Pending \u2013 seen once, not confirmed yet" else "Stored \u2013 confirmed fault",
                    color = color
                )
            }
        }
    }
}
