package com.calrato.e46dash.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dashboard.DashboardModel

// Spacing shared by the start-up panel's column and its on-boot row.
private val arrangement = Arrangement.spacedBy(SpacingTokens.getSmallSpacing())

@Composable
private fun StartupPanel() {
    val mc = LocalFontScale.current
    // Seeded from settings only when the panel first composes; after that the segments and hint
    // below read this state, not the setting.
    val onBootArmed = remember { mutableStateOf(DashboardModel.settings.launchOnBoot()) }
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 4.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = arrangement,
        horizontalAlignment = Alignment.Start,
    ) {
        CardTitle("Start-up")

        Row(horizontalArrangement = arrangement, verticalAlignment = Alignment.CenterVertically) {
            // The label width grows with the font scale, so larger text does not squeeze it: at a
            // scale of 1.2, 110 becomes 132 dp.
            Label(
                "On boot",
                Modifier.width((110 * mc).dp),
            )
            // Both segments read the same state, so exactly one of them shows as selected.
            Segment("Off", !onBootArmed.value, Modifier.weight(1f), onClick = { disableFlag(onBootArmed) })
            Segment("On", onBootArmed.value, Modifier.weight(1f), onClick = { enableFlag(onBootArmed) })
        }
        // The text and its colour follow the same state, so they always switch together.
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
    }
}

private fun acknowledgeStartup() {
    DashboardModel.refreshPrice(true)
}
