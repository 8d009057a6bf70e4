/*
 * Renders a settings block showing whether Android has prepared the app, as reported by
 * RootChecker. The block reads that status once when it first appears, along with a flag saying
 * whether preparing can be started from here. Remembered state drives the layout: the status picks
 * the header text and colour, the flag picks between a button and ADB instructions, working
 * disables the button during a run, and result holds the message shown last.
 */
package com.calrato.e46dash.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.boot.RootChecker
import kotlinx.coroutines.launch

/**
 * Shows whether Android has prepared the app for this head unit and, where it can be done
 * from here, offers to prepare it on demand.
 */
@Composable
fun AppSpeedRow() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Null until the query returns; a null status gives the header no status text, an amber colour
    // and the not-prepared explanation.
    var state by remember { mutableStateOf<RootChecker.ProfileStatus?>(null) }
    var canDoItHere by remember { mutableStateOf(false) }
    var working by remember { mutableStateOf(false) }
    var result by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so both calls run once when the block enters composition and not on
    // recomposition; canDoItHere stays false, hiding the button, until the second call returns.
    LaunchedEffect(Unit) {
        state = RootChecker.queryProfileStatus()
        canDoItHere = RootChecker.compileProfile()
    }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        SettingHeader(
            "Speed",
            status = when (state) {
                RootChecker.ProfileStatus.COMPILED -> "prepared"
                RootChecker.ProfileStatus.NOT_YET -> "not prepared yet"
                else -> null
            },
            statusColor = if (state == RootChecker.ProfileStatus.COMPILED) CanHudTheme.AX_GREEN else CanHudTheme.AX_AMBER
        )
        if (state == RootChecker.ProfileStatus.COMPILED) {
            BodyText("Android has prepared the app for this head unit, so taps get the quickest response.")
        } else {
            BodyText(
                "Preparing the app for this head unit makes taps respond about twice as fast. Phones do it " +
                        "overnight; a head unit that switches off with the car may never get to it."
            )
            if (canDoItHere) {
                DashButton(
                    if (working) "Preparing… (about a minute)" else "Prepare it now",
                    enabled = !working,
                    primary = true
                ) {
                    // Set before launching so the button shows as disabled with the longer label
                    // while the call runs.
                    working = true
                    // The composition's scope cancels this coroutine if the block leaves
                    // composition, and then working and result are never updated.
                    scope.launch {
                        val outcome = RootChecker.forceProfileCompile(context)
                        result = outcome.fold(
                            onSuccess = { "Done. It takes effect the next time the app starts." },
                            onFailure = { "Couldn't prepare it (${it.message}). It may still finish in the background." }
                        )
                        // Only success flips the status, which replaces the button and explanation
                        // with the prepared text; on failure the button returns to its normal
                        // label.
                        if (outcome.isSuccess) {
                            state = RootChecker.ProfileStatus.COMPILED
                        }
                        working = false
                    }
                }
            } else {
                BodyText(
                    "To do it from here, turn on the head unit's ADB in its developer options (USB " +
                            "debugging, on some units ADB over network). If it then asks to allow USB " +
                            "debugging, tap Allow."
                )
            }
        }
        // The outcome message stays visible after success, even though the branch above has
        // switched to the prepared text.
        result?.let {
            BodyText(it, color = CanHudTheme.AX_AMBER)
        }
    }
}
