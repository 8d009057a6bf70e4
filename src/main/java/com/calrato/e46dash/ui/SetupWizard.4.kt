package com.calrato.e46dash.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import carplay.AppScan
import carplay.BlackScreenAdvice
import app.zalrotia.DongleState
import app.zalrotia.DongleStatusMapper
import app.zalrotia.KnownLinkApps
import app.zalrotia.PauseStore
import app.zalrotia.ShellAccess
import carplay.StepKind
import com.calrato.e46dash.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.usb.UsbDeviceMonitor

// Spacing shared by the blocks and rows of a step.
private val stepArrangement = Arrangement.spacedBy(Dimens.gap)

@Composable
private fun CarPlayStep() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // USB state of the CarPlay dongle.
    val monitor = remember { UsbDeviceMonitor(context) }
    // The monitor starts when this step enters the composition and stops when it leaves. It is
    // remembered, so recomposition reuses one instance and never starts a second one.
    DisposableEffect(monitor) {
        monitor.start()
        onDispose { monitor.stop() }
    }
    val present by monitor.stateFlow.collectAsStateWithLifecycle()
    val dongle = DongleStatusMapper.statusOf(present)

    var apps by remember { mutableStateOf<AppScan?>(null) }
    var shell by remember { mutableStateOf<ShellAccess?>(null) }
    val pauseStore = remember { PauseStore(context) }
    var busy by remember { mutableStateOf(false) }
    // Label of the app that was turned off from this step, if any.
    var paused by remember { mutableStateOf(pauseStore.paused) }
    var errorText by remember { mutableStateOf<String?>(null) }

    // Installed phone apps first, then whether this unit has root or ADB.
    LaunchedEffect(Unit) {
        // The two checks run one after the other, and each value stays null until its check
        // returns. Null drives the "checking" texts below, so the app list can appear before the
        // shell result.
        apps = withContext(Dispatchers.IO) { KnownLinkApps.scan(context) }
        shell = withContext(Dispatchers.IO) { ShellAccess.detect() }
    }

    // Until the scan finishes this is empty, not null. Only the first match is treated as the
    // conflict that the pause button acts on.
    val found = apps?.let { KnownLinkApps.match(it.installed, it.enabled) } ?: emptyList()
    val conflict = found.firstOrNull()
    val appLabel = conflict?.info?.label ?: "the app"

    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = stepArrangement
    ) {
        SectionHeader("Apple CarPlay", status = dongle.label)
        for (line in DongleStatusMapper.introLines) {
            Text(line, style = textStyle(18f, MetricReader.textPrimary, FontWeight.Medium))
        }
        SectionDivider()

        Row(horizontalArrangement = stepArrangement, verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(10.dp).background(statusColor(dongle), RoundedCornerShape(5.dp)))
            Text(
                dongle.label,
                Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle(17f, MetricReader.textPrimary, FontWeight.SemiBold)
            )
            // The notice only appears when the USB state carries one.
            present.notice?.let { CaptionText(it.text) }
        }
        BodyText(dongle.hint)

        Row(horizontalArrangement = stepArrangement, verticalAlignment = Alignment.CenterVertically) {
            AppButton(
                if (dongle == DongleState.NOT_ALLOWED) "Ask Android for access" else "Check again",
                enabled = !busy,
                onClick = {
                    scope.launch {
                        // Setting busy disables every button in this step, so only one action runs
                        // at a time. The finally block clears it even when the action throws.
                        busy = true
                        // An old error is cleared before each attempt. An exception with no
                        // message leaves nothing shown.
                        errorText = null
                        try {
                            if (dongle == DongleState.NOT_ALLOWED) monitor.requestAccess() else monitor.refresh()
                        } catch (e: Exception) {
                            errorText = e.message
                        } finally {
                            busy = false
                        }
                    }
                }
            )
            BodyText(
                "Unplugging or plugging the adapter changes this by itself; the button only re-checks sooner.",
                Modifier.weight(1f)
            )
        }
        errorText?.let { BodyText(it, color = MetricReader.textPrimary) }
        SectionDivider()

        SectionHeader(
            "Other phone apps on this unit",
            status = if (apps == null) "checking" else "${found.size} found"
        )
        if (apps == null) {
            BodyText("Reading the list of apps on this unit\u2026", color = MetricReader.textMuted)
        } else if (found.isEmpty()) {
            BodyText(KnownLinkApps.noneFoundText, color = MetricReader.textMuted)
        } else {
            for (app in found) {
                Row(horizontalArrangement = stepArrangement, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        app.info.label,
                        Modifier.weight(1f),
                        maxLines = 1,
                        style = textStyle(16f, MetricReader.textPrimary, FontWeight.Medium)
                    )
                    CaptionText(app.info.packageName)
                    // A package missing from the running map counts as not running.
                    val running = apps?.running?.get(app.info.packageName) ?: false
                    CaptionText(
                        app.statusText(running),
                        color = if (app.conflicts) MetricReader.highlight else MetricReader.textMuted
                    )
                }
            }
        }
        BodyText(
            "Whether one of them is holding the port is answered by trying to claim it (the line above), not by this list: Android does not let this app see other apps' processes, so \"not running\" here only means \"not visible\".",
            color = MetricReader.textMuted
        )
        SectionDivider()

        SectionHeader(
            "If it stays black",
            status = shell?.let { "this unit: " + it.summary } ?: "checking this unit"
        )
        if (shell == null) {
            BodyText(
                "Checking whether this unit has root or ADB, which decides if the pause step can have a button\u2026",
                color = MetricReader.textMuted
            )
        } else {
            val steps = BlackScreenAdvice.steps(
                shell!!,
                conflict?.info?.packageName,
                stringResource(R.string.app_name)
            )
            for (step in steps) {
                Row(horizontalArrangement = stepArrangement) {
                    CaptionText(step.kind.number.toString(), color = MetricReader.accent)
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        Text(
                            step.kind.title,
                            style = textStyle(
                                17f,
                                if (step.available) MetricReader.textPrimary else MetricReader.textMuted,
                                FontWeight.Medium
                            )
                        )
                        BodyText(step.text, color = MetricReader.textMuted)
                        // The pause is only offered while nothing is paused yet.
                        if (step.kind == StepKind.PAUSE && step.available && conflict != null && paused == null) {
                            AppButton(
                                if (busy) "Turning $appLabel off\u2026" else "Pause $appLabel",
                                enabled = !busy,
                                primary = true,
                                onClick = {
                                    scope.launch {
                                        busy = true
                                        errorText = null
                                        try {
                                            withContext(Dispatchers.IO) {
                                                // This runs off the main thread because it may shell
                                                // out. If it throws, paused stays null and the
                                                // button remains.
                                                pauseStore.pause(context, shell!!, conflict.info)
                                            }
                                            // This is only set after the pause succeeded, so the
                                            // UI never claims an app is off when it is not.
                                            paused = conflict.info.label
                                            // A rescan refreshes the enabled and running columns.
                                            // Then the dongle is re-checked, because the port may
                                            // have been freed.
                                            apps = withContext(Dispatchers.IO) { KnownLinkApps.scan(context) }
                                            monitor.refresh()
                                        } catch (e: Exception) {
                                            errorText = e.message
                                        } finally {
                                            busy = false
                                        }
                                    }
                                }
                            )
                        }
                        step.note?.let { BodyText(it, color = MetricReader.highlight) }
                    }
                }
            }
        }

        paused?.let { label ->
            SectionDivider()
            Row(horizontalArrangement = stepArrangement, verticalAlignment = Alignment.CenterVertically) {
                BodyText(
                    "You turned $label off. Your unit's own wireless CarPlay stays off until you put it back.",
                    Modifier.weight(1f)
                )
                AppButton(
                    "Turn it back on",
                    enabled = !busy,
                    onClick = {
                        scope.launch {
                            busy = true
                            errorText = null
                            try {
                                // The label from the store is passed back in, which identifies
                                // what to restore. Paused is cleared only after the resume returns
                                // without error.
                                withContext(Dispatchers.IO) { pauseStore.resume(context, shell!!, label) }
                                paused = null
                                // After a resume the app list and dongle state are read again,
                                // because the port may be held once more.
                                apps = withContext(Dispatchers.IO) { KnownLinkApps.scan(context) }
                                monitor.refresh()
                            } catch (e: Exception) {
                                errorText = e.message
                            } finally {
                                busy = false
                            }
                        }
                    }
                )
            }
        }
        BodyText(
            "Skipping this leaves everything else working: Android Auto is built in and does not use the dongle at all.",
            color = MetricReader.textMuted
        )
    }
}
