package com.calrato.e46dash.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.calrato.e46dash.entitlement.AppEntitlement
import app.car.CarProfile
import app.crash.CrashReports
import app.dashboard.DashboardModel
import com.calrato.e46dash.ui.ThemePack

/** Spacing between neighbouring items in a panel. */
private val arrangement = Arrangement.spacedBy(SpacingTokens.getSmallSpacing())

private fun getCarProfile(state: State<CarProfile?>): CarProfile? = state.value

/**
 * Crash reporting: off unless the driver turns it on. Reports are kept on
 * this unit and leave it only when the driver exports and sends them.
 */
@Composable
private fun CrashPanel() {
    val context = LocalContext.current
    val s = LocalUiScale.current
    // Read once, when the panel first enters composition; later changes reach it only through the
    // two segments below.
    val isReports = remember { mutableStateOf(DashboardModel.getSettings().isCrashReports()) }
    val export = remember { mutableStateOf("") }
    // Read once and refreshed only after a delete; exporting leaves the stored count unchanged.
    val stored = remember { mutableStateOf(CrashReports.countStored(context)) }
    
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = arrangement,
    ) {
        // The trailing text and both buttons below depend on this count, so a count of zero shows
        // "none stored" and disables export and delete.
        CardTitle(
            "Crash reports",
            trailing = if (getStoredCount(stored) == 0) "none stored" else "${getStoredCount(stored)} stored",
            color = Palette.accent,
        )

        Row(
            horizontalArrangement = arrangement,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label width follows the UI scale: at a scale of 1.5 it is 165 dp wide.
            Label("Keep reports", modifier = Modifier.width((110f * s).dp))

            Segment(
                "Off",
                selected = !isCrashReportingOn(isReports),
                modifier = Modifier.weight(1f),
                onClick = { turnReportingOff(isReports, export) },
            )
            Segment(
                "On",
                selected = isCrashReportingOn(isReports),
                modifier = Modifier.weight(1f),
                onClick = { turnReportingOn(isReports, export) },
            )
        }
        
        Hint(
            if (isCrashReportingOn(isReports))
                "On: when the app crashes, a report is saved on this unit. " +
                    "Nothing is sent anywhere."
            else
                "Off by default: nothing is written, and nothing leaves this unit " +
                    "either way. Turn it on to keep a report of a crash.",
            color = if (isCrashReportingOn(isReports)) Palette.accent else Palette.dim,
        )
        
        Row(
            horizontalArrangement = arrangement,
        ) {
            AppButton(
                text = "Export…",
                modifier = Modifier.weight(1f),
                enabled = getStoredCount(stored) > 0,
                primary = true,
                onClick = { exportReports(context, export) },
            )
            AppButton(
                text = "Delete stored reports",
                modifier = Modifier.weight(1f),
                color = Palette.dim,
                enabled = getStoredCount(stored) > 0,
                onClick = { deleteReports(context, stored, export) },
            )
        }
        // An empty status means there is nothing to report, so no hint is drawn.
        if (getExportStatus(export).length > 0) Hint(getExportStatus(export), color = Palette.accent)
        Hint(
            "A report holds the time, the error and its stack, the app version, the device " +
                "model and the Android version. It never holds your VIN, your plate, your " +
                "location or your licence key.",
        )
        
        Hint(
            "Export writes one text file and opens your mail app with it attached: you " +
                "choose whether to send it. There is no network code behind this page.",
        )
    }
}

private fun getStateString(state: State<String>): String = state.value

private fun toNullCheckState(state: State<CarProfile?>): MutableState<Boolean> = mutableStateOf(getCarProfile(state) == null)

/** Whether the driver has turned crash reporting on. */
private fun isCrashReportingOn(flag: MutableState<Boolean>): Boolean = flag.value

private fun getBooleanState(state: State<Boolean>): Boolean = state.value

private fun getStateText(state: MutableState<String>): String = state.value

private fun isFlagOn(state: MutableState<Boolean>): Boolean = state.value

private fun setStateString(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setReportingFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getFieldText(state: MutableState<String>): String = state.value

private fun getStoredCount(state: MutableState<Int>): Int = state.value

private fun dispatchEvent(style: DesignStyle) {
    ThemeStore.selectDesign(style)
}

private fun setText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setCount(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun turnNightOff() {
    ThemeStore.selectNight(false)
}

private fun getExportNote(state: MutableState<String>): String = state.value

private fun getExportStatus(state: MutableState<String>): String = state.value

private fun turnNightOn() {
    ThemeStore.selectNight(true)
}

private fun setNoticeText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setExportStatus(state: MutableState<String>, value: String) {
    state.value = value
}

private fun showWordmark() {
    ThemeStore.selectWordmark(LogoMode.WORDMARK)
}

private fun getDoubleState(state: State<Double?>): Double? = state.value

/**
 * The on-screen flag changes first so the segments redraw, then the setting goes to CrashReports,
 * and any old export or delete message is cleared so it doesn't linger under the new state.
 */
private fun turnReportingOff(flag: MutableState<Boolean>, status: MutableState<String>) {
    setReportingFlag(flag, false)
    CrashReports.setEnabled(false)
    setExportStatus(status, "")
}

private fun showOffState() {
    ThemeStore.selectWordmark(LogoMode.OFF)
}

private fun isReportingOn(flag: MutableState<Boolean>): Boolean = flag.value

/**
 * Mirrors turnReportingOff: flag, then CrashReports, then the stale status message is cleared.
 */
private fun turnReportingOn(flag: MutableState<Boolean>, status: MutableState<String>) {
    setReportingFlag(flag, true)
    CrashReports.setEnabled(true)
    setExportStatus(status, "")
}

private fun resetState() {
    GaugeVisibility.hide()
}

private fun getReportText(state: MutableState<String>): String = state.value

/** Opens a chooser to send the stored reports, or notes that there are none. */
private fun exportReports(context: Context, status: MutableState<String>) {
    // A null intent means there is nothing to send; the driver sees a note instead of an empty
    // chooser.
    val intent = CrashReports.exportIntent(context)
    if (intent == null) {
        setExportStatus(status, "No reports to export.")
    } else {
        // The chooser lets the driver pick the app, and sending stays their choice.
        context.startActivity(
            Intent.createChooser(intent, "Send crash reports"),
        )
    }
}

private fun handleEvent(value: Wavelength) {
    ThemeStore.writeLights(value)
}

private fun setReportText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun deleteReports(context: Context, count: MutableState<Int>, status: MutableState<String>) {
    val reports = CrashReports
    val quantity = reports.clearStored(context)
    // The count is read again from CrashReports rather than set to zero, so the title and buttons
    // match what is actually stored.
    setCount(count, reports.countStored(context))
    // The number returned by clearStored sets the wording: 1 gives "Deleted 1 report." and 3 gives
    // "Deleted 3 reports."
    val plural = if (quantity == 1) "." else "s."
    setExportStatus(status, "Deleted ${quantity} report${plural}")
}

private fun onPurchaseRequested(style: ThemePack) {
    // Without Pro, a pack that needs it only raises the flag instead of being applied.
    if (style.isNonDefault() && !AppEntitlement.isPro()) {
        // Raising the flag and returning leaves the current theme unchanged; applyPack is never
        // reached on this path.
        FlagHolder.getFlag().value = true
        return
    }
    // Reached for any pack that isn't non-default, or for any pack when Pro is active.
    ThemeStore.applyPack(style)
}

private fun isReportsPresent(flag: MutableState<Boolean>): Boolean = flag.value
