/*
 * Shows either a grid of buttons for the settings sections or one section's panel under a header
 * with a way back. The choice rests only on DashFlows' selection flow: a button writes its section
 * into it, and the back button and system back write null, so any other code that sets the flow
 * opens a section too.
 */
package com.calrato.e46dash.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import j0.l_2

/** The open settings section; null while the list shows. */
private val openSection get() = DashFlows.INSTANCE.selectionFlow

/** SETUP: the list of settings sections, or the open one's panel with the way back to the list. */
@Composable
fun SettingsScreen(modifier: Modifier = Modifier) {
    // Collecting the flow recomposes the screen whenever the selection changes, whether the change
    // came from here or from elsewhere.
    val open by openSection.collectAsState()
    val spacing = Arrangement.spacedBy(Dimens.gap)
    Column(modifier.fillMaxSize(), verticalArrangement = spacing) {
        // Copied into a local because a delegated property can't be smart-cast, and the else
        // branch needs the section as non-null.
        val section = open
        if (section == null) {
            // Buttons go three to a row with equal weight, so a short last row stretches: a single
            // leftover section fills the full width on its own.
            SettingsSection.entries.chunked(3).forEach { row ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = spacing) {
                    row.forEach { s -> AppButton(s.title, Modifier.weight(1f)) { openSection.value = s } }
                }
            }
        } else {
            // Composed only while a section is open, so system back returns to the list; on the
            // list itself, back passes on to other handlers.
            BackHandler { openSection.value = null }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = spacing) {
                AppButton("\u2039 All settings") { openSection.value = null }
                Label(section.title)
            }
            // Weight 1 gives the panel all the height left under the header row.
            Box(Modifier.weight(1f).fillMaxWidth()) {
                when (section) {
                    SettingsSection.CONNECTION -> ConnectionPanel()
                    SettingsSection.PHONE -> PhonePanel()
                    SettingsSection.VEHICLE -> VehiclePanel()
                    SettingsSection.VALUES -> ValuesPanel()
                    SettingsSection.WARNINGS -> WarningsPanel()
                    SettingsSection.TYRES -> TyresPanel()
                    SettingsSection.LOOK -> LookPanel()
                    SettingsSection.STARTUP -> StartupPanel()
                    SettingsSection.DS2 -> drawDs2Panel(Modifier.fillMaxSize())
                    SettingsSection.CRASH -> CrashPanel()
                    SettingsSection.LICENCE -> LicenceScreenKt.LicencePanel(l_2.of(currentComposer) as j0.Composer, 0)
                    SettingsSection.ABOUT -> AboutPanel()
                }
            }
        }
    }
}
