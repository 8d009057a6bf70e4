/*
 * Renders the phone link diagnosis as Compose UI and lets the user act on each suggested fix. Each
 * view builds its own DashboardState through rememberPhoneLinkState. That state polls
 * ConnectionAdvisor.gatherFacts every 4 s while the screen is resumed and stores the result in
 * kind. Every composition then runs ConnectionAdvisor.diagnose on kind. Button taps go through
 * rememberFixer to applyFix, which arms a turn-off, switches an app in a coroutine, opens system
 * app settings or reconnects USB. Outcomes return as a label shown for 12 s, and bumping counter
 * restarts polling so the findings refresh right after an action.
 */
package com.calrato.e46dash.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.map.ConnectionAdvisor
import app.map.ConnectionAdvisor.Fix
import app.map.ConnectionAdvisor.Finding
import app.map.ConnectionAdvisor.Severity
import app.map.ConnectionAdvisor.OtherApp
import app.map.ConnectionFacade
import com.calrato.e46dash.R

/**
 * Two views of the phone link diagnosis from [ConnectionAdvisor]:
 *
 *  - [PhoneLinkCheck] — every finding as a status line with its fixes.
 *  - [PhoneLinkProblem] — only the first problem, with its fixes.
 */

@Composable
fun PhoneLinkCheck(modifier: Modifier = Modifier) {
    // Each call site remembers its own state and polling loop, so two views on one screen do not
    // share an armed turn-off or a message.
    val rd = rememberPhoneLinkState()
    val onFix = rememberFixer(rd)

    val kind = rd.kind
    // findings stays null until the first poll has filled kind, which selects the "checking…"
    // subtitle.
    val findings = kind?.let { ConnectionAdvisor.diagnose(it, stringResource(R.string.app_name)) }
    // Only PROBLEM findings are counted; OK and ADVICE lines are listed but not counted, and with
    // no findings yet the count is 0. Example: 3 problems give "3 things to fix".
    val problems = findings?.count { it.level == Severity.PROBLEM } ?: 0

    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        CardTitle(
            "Phone link check",
            subtitle = when {
                findings == null -> "checking…"
                problems == 0 -> "nothing in the way"
                problems == 1 -> "1 thing to fix"
                else -> "$problems things to fix"
            },
            color = if (problems > 0) DefaultColors.problem else DefaultColors.muted
        )
        findings?.forEach { f ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                Dot(statusColor(f.level), 14.dp)
                Column(Modifier.padding(start = 10.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(f.text, style = bodyStyle(16f, DefaultColors.text))
                    if (f.fixes.isNotEmpty()) {
                        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                            for (fix in f.fixes) {
                                // Buttons are disabled while an app switch runs, so a second
                                // switch cannot start before the first reports. Passing the armed
                                // fix lets this label switch to its confirm text.
                                AppButton(
                                    fixLabel(fix, rd.item),
                                    color = statusColor(f.level),
                                    enabled = !rd.active,
                                    onClick = { onFix(fix) })
                            }
                        }
                    }
                }
            }
        }
        // This is the message from the last action; rememberPhoneLinkState clears it 12 s after it
        // is set.
        rd.label?.let {
            Hint(it, color = DefaultColors.accent)
        }
    }
}

/**
 * Shows no panel when there is no problem or no facts yet, only any pending message.
 */
@Composable
fun PhoneLinkProblem(modifier: Modifier = Modifier) {
    val rd = rememberPhoneLinkState()
    val onFix = rememberFixer(rd)

    val kind = rd.kind
    val findings = kind?.let { ConnectionAdvisor.diagnose(it, stringResource(R.string.app_name)) }
    // Only the first finding rated as a problem is shown.
    val problem = findings?.firstOrNull { it.level == Severity.PROBLEM }

    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (problem != null) {
            Column(
                Modifier.heightIn(max = 400.dp).panel(border = DefaultColors.accent).padding(
                    horizontal = 14.dp, vertical = 12.dp
                ),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // problemSummary names the app of the first turn-off fix when there is one, else
                // it uses the finding's own text.
                Text(
                    problemSummary(problem),
                    textAlign = TextAlign.Center,
                    style = bodyStyle(16f, DefaultColors.accent, FontWeight.SemiBold)
                )
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    for (fix in problem.fixes) {
                        AppButton(
                            fixLabel(fix, rd.item), color = DefaultColors.accent,
                            enabled = !rd.active,
                            // Turn-off buttons need a second tap to confirm.
                            highlighted = fix is Fix.TurnOff,
                            onClick = { onFix(fix) }
                        )
                    }
                }
            }
        }
        rd.label?.let {
            Text(
                it, textAlign = TextAlign.Center, style = bodyStyle(16f, DefaultColors.accent)
            )
        }
    }
}

@Composable
private fun rememberFixer(rd: DashboardState): (Fix) -> Unit {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // The lambda is keyed on state, scope and context, so it is rebuilt only when one of them
    // changes.
    return remember(rd, scope, ctx) { { fix -> applyFix(rd, ctx, scope, fix) } }
}

/**
 * Any exception from startActivity, such as no activity handling the intent, becomes false so the
 * caller can show manual steps. NEW_TASK lets the launch work from a non-Activity context.
 */
private fun openAppSettings(ctx: Context, pkg: String): Boolean = runCatching {
    ctx.startActivity(
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", pkg, null)
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}.isSuccess

/**
 * State shared by both views: facts polled while the screen is resumed,
 * a transient message, and an armed turn-off.
 */
@Composable
private fun rememberPhoneLinkState(): DashboardState {
    val ctx = LocalContext.current
    // The armed turn-off is nullable: the first tap arms it, a second tap
    // on the same button confirms it.
    val rd = remember { DashboardState() }
    // The effect is keyed on label, so each new message restarts the 12 s timer; a null label
    // starts no timer.
    LaunchedEffect(rd.label) { if (rd.label != null) { delay(12_000); rd.label = null } }
    // An armed turn-off expires after 5 s, so a later tap arms it again instead of confirming.
    LaunchedEffect(rd.item) { if (rd.item != null) { delay(5_000); rd.item = null } }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Re-read the facts every 4 s while resumed; bumping the counter restarts the loop.
    LaunchedEffect(lifecycleOwner, rd.counter) {
        // repeatOnLifecycle cancels the loop when the screen leaves RESUMED and restarts it on
        // resume. Each start reads the facts immediately before the first delay.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            while (true) { rd.kind = ConnectionAdvisor.gatherFacts(ctx); delay(4_000) }
        }
    }
    return rd
}

private fun problemSummary(problem: Finding): String {
    val who = problem.fixes.filterIsInstance<Fix.TurnOff>().firstOrNull()?.app
    return if (who != null) "${who.name} is on and grabs your phone first."
    else problem.text
}

/**
 * Only a turn-off equal to the armed one shows the confirm text. Example: with "Turn off X" armed,
 * that button reads "Tap again to turn off X" while the other buttons keep their labels.
 */
private fun fixLabel(fix: Fix, armed: Fix?): String = when (fix) {
    is Fix.TurnOff -> if (armed == fix) "Tap again to turn off ${fix.app.name}"
    else "Turn off ${fix.app.name}"

    is Fix.TurnOn -> "Turn ${fix.app.name} back on"
    is Fix.AppSettings -> "Open ${fix.app.name} in Settings"
    Fix.ConnectUsb -> "Connect"
}

private fun statusColor(level: Severity): Color = when (level) {
    Severity.OK -> DefaultColors.ok
    Severity.ADVICE -> DefaultColors.accent
    Severity.PROBLEM -> DefaultColors.problem
}

private fun applyFix(
    rd: DashboardState,
    ctx: Context,
    scope: CoroutineScope,
    fix: Fix
) {
    when (fix) {
        is Fix.TurnOff -> if (rd.item == fix) {
            rd.item = null
            switchAppAndReport(rd, scope, ctx, fix.app, on = false)
        } else rd.item = fix

        is Fix.TurnOn -> switchAppAndReport(rd, scope, ctx, fix.app, on = true)
        is Fix.AppSettings -> {
            // When the settings screen cannot be opened, the message gives the manual path
            // instead.
            if (!openAppSettings(ctx, fix.app.pkg)) {
                rd.label =
                    "Open Android settings → Apps → ${fix.app.name}, then tap Force stop or Disable."
            }
        }

        Fix.ConnectUsb -> {
            if (!ConnectionFacade.INSTANCE.connectUsbIfAttached(ctx)) {
                rd.label = "The phone went away. Plug it back in and unlock it."
            }
            // Re-read the facts whether or not the phone is present, so the findings update
            // either way.
            rd.counter++
        }
    }
}

/**
 * Flip an app's switch, then read its enabled state back to report what
 * actually happened.
 */
private fun switchAppAndReport(
    rd: DashboardState,
    scope: CoroutineScope,
    ctx: Context,
    app: OtherApp, on: Boolean
) {
    // This is set before launching, so the buttons are disabled before the coroutine runs.
    rd.active = true
    scope.launch {
        val outcome = ConnectionAdvisor.requestAppSwitch(ctx, app, on)
        // The enabled state read back decides the message ahead of the request's outcome; null
        // means the check threw. Example: a turn-off request that succeeded while the app still
        // reads as enabled gives "still on".
        val nowOn = runCatching { ConnectionAdvisor.checkPackageEnabled(ctx, app.pkg) }.getOrNull()
        val msg = when {
            nowOn == true -> {
                if (on) "${app.name} is back on."
                else "${app.name} is still on. Open it in Android settings → Apps, then tap Force stop or Disable."
            }

            nowOn == false -> {
                if (on) "${app.name} is still off. Open it in Android settings → Apps instead."
                else "${app.name} is off. Reconnect your phone."
            }

            else -> {
                // The request's own result matters only when the read-back failed: with no
                // exception success is reported, otherwise the exception's message is quoted.
                val failure = outcome.exceptionOrNull()
                if (failure == null) "${app.name} is ${if (on) "back on" else "off"}."
                else
                    "Couldn't switch ${app.name} ${if (on) "on" else "off"} (${failure.message}). " +
                            "Open it in Android settings → Apps instead."
            }
        }
        // The message is set before active is cleared. The counter bump then restarts polling so
        // the findings reflect the new app state at once.
        rd.label = msg
        rd.active = false
        rd.counter++
    }
}
