package com.calrato.e46dash.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import res.R
import app.zalrotia.DraftValidator
import app.zalrotia.SetupStep
import app.dashboard.DashboardModel

// Spacing between the buttons of the action row at the bottom of the wizard.
private val ActionRowArrangement = Arrangement.spacedBy(SpacingTokens.smallSpacing)

@Composable
fun SetupWizard(onDone: () -> Unit) {
    val settings = DashboardModel.settings
    // The step position is saveable, so it survives recreation of the activity; the draft below is
    // plain remember and is read again from settings.current() in that case.
    val stepState = rememberSaveable { createStepState() }
    // Working copy of the profile for the whole run; it is only saved by Start driving.
    val draft = remember { mutableStateOf(settings.current()) }
    val steps = SetupStep.entries
    val configured = settings.isSetupComplete()
    val appName = stringResource(R.string.app_name)
    // First run means setup has never been marked complete; this picks the title, the hint and
    // whether Cancel can appear.
    val isFirstRun = !configured
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 26.dp, vertical = 10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val title = if (isFirstRun) stringResource(R.string.setup_title, appName) else "Setup again"
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                style = dashTextStyle(21f, DashColors.text, FontWeight.Light),
            )
            // Ordinal is zero-based, so the first step reads "1 of" the step count.
            Text(
                text = "${currentStep(stepState).ordinal + 1} of ${steps.size}",
                style = dashTextStyle(14f, DashColors.textMuted),
            )
        }
        HintText(
            if (isFirstRun)
                "A few questions, once. Everything can be changed later in Setup, and nothing here leaves the head unit."
            else
                "Change any of it and finish; what you had is kept where you left it.",
        )
        Spacer(Modifier.height(8.dp))
        // Segmented progress: one bar segment per step, highlighted up to the current one.
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Segments before the current step use 0.45 alpha, the current one 0.95, and later
            // ones the track colour; on the third step, segments 0 and 1 are dim, segment 2 is
            // bright and the rest are track.
            steps.forEachIndexed { index, _ ->
                Box(
                    Modifier
                        .height(4.dp)
                        .weight(1f)
                        .background(
                            if (index <= currentStep(stepState).ordinal)
                                DashColors.accent.copy(
                                    alpha = if (index == currentStep(stepState).ordinal) 0.95f else 0.45f,
                                )
                            else
                                DashColors.track,
                            RoundedCornerShape(2.dp),
                        ),
                )
            }
        }
        Spacer(Modifier.height(12.dp))

        Box(
            Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            // Each step hands back a whole new draft, which replaces the current one; CarPlayStep
            // neither reads nor changes it.
            when (currentStep(stepState)) {
                SetupStep.LANGUAGE -> languageStep(currentDraft(draft), { draft.value = it })
                SetupStep.REGION -> RegionStep(currentDraft(draft), { draft.value = it })
                SetupStep.UNITS -> unitsStep(currentDraft(draft), { draft.value = it })
                SetupStep.CAR -> carStep(currentDraft(draft), { draft.value = it })
                SetupStep.ADAPTER -> AdapterStep(currentDraft(draft), { draft.value = it })
                SetupStep.CARPLAY -> CarPlayStep()
                SetupStep.DONE -> summaryStep(currentDraft(draft))
            }
        }

        Spacer(Modifier.height(10.dp))
        // Why Next is disabled on the current step; the summary step has no check.
        val validation = if (currentStep(stepState) == SetupStep.DONE) {
            null
        } else {
            DraftValidator.validationMessage(currentStep(stepState), currentDraft(draft))
        }
        Row(
            horizontalArrangement = ActionRowArrangement,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Back: available on every step after the first.
            if (currentStep(stepState).ordinal > 0) {
                DashButton(
                    "Back",
                    color = DashColors.textMuted,
                    onClick = { goBack(steps, stepState) },
                )
            }
            // The message takes the free width between Back and the right-hand buttons; without
            // it, the spacer keeps those buttons pushed to the right.
            if (validation != null) {
                HintText(validation, Modifier.weight(1f), DashColors.warning)
            } else {
                Spacer(Modifier.weight(1f))
            }
            // DONE is left out even if it reports itself skippable, because that step ends with
            // Start driving instead.
            if (currentStep(stepState).isSkippable() && currentStep(stepState) != SetupStep.DONE) {
                DashButton(
                    if (currentStep(stepState) == SetupStep.CAR) "Not now" else "Skip",
                    onClick = { skipToNextStep(steps, stepState) },
                )
            }
            if (currentStep(stepState) == SetupStep.DONE) {
                DashButton(
                    "Start driving",
                    primary = true,
                    onClick = { saveAndFinish(onDone, draft) },
                )
            } else {
                // Next stays disabled while the validator returns a message, so a step can't be
                // passed with an invalid draft unless it offers Skip.
                DashButton(
                    "Next",
                    enabled = validation == null,
                    primary = true,
                    onClick = { stepForward(steps, stepState) },
                )
            }
            // A re-run can be left without changes from its first step.
            if (currentStep(stepState) == SetupStep.CAR && !isFirstRun) {
                // Cancel calls onDone without saveAndFinish, so every change in the draft is
                // dropped and the saved settings stay as they were.
                DashButton(
                    "Cancel",
                    color = DashColors.textMuted,
                    onClick = { runCallback(onDone) },
                )
            }
        }
    }
}
