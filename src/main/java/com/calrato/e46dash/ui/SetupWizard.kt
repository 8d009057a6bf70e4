/*
 * Shows a setup wizard that walks through the SetupStep entries one at a time. Each screen has a
 * title, a step counter, a segmented progress bar, the current step's content and a row of action
 * buttons. The editing steps receive the draft profile and a callback that replaces the whole
 * draft with an edited copy, so edits pile up in one MutableState held by SetupWizard. Nothing is
 * written back until Start driving hands that state to saveAndFinish. The step position lives in a
 * saveable state from createStepState and is moved only through goBack, skipToNextStep and
 * stepForward, while Next stays enabled only while DraftValidator returns no message. The car step
 * keeps its own text fields and parses them into the draft on every keystroke; the adapter step
 * connects and reports live; the CarPlay step checks the USB dongle, lists link apps and can pause
 * or resume one through a detected shell.
 */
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
import com.calrato.e46dash.R
import app.zalrotia.DraftValidator
import com.calrato.e46dash.ui.SetupWizardState.createStepState
import com.calrato.e46dash.ui.SetupWizardState.currentDraft
import com.calrato.e46dash.ui.SetupWizardState.currentStep
import com.calrato.e46dash.ui.SetupWizardState.goBack
import com.calrato.e46dash.ui.SetupWizardState.runCallback
import com.calrato.e46dash.ui.SetupWizardState.saveAndFinish
import com.calrato.e46dash.ui.SetupWizardState.skipToNextStep
import com.calrato.e46dash.ui.SetupWizardState.stepForward
import app.zalrotia.SetupStep
import app.dashboard.DashboardModel
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import app.zalrotia.Country
import app.zalrotia.Language
import app.zalrotia.SetupProfile
import app.zalrotia.SpeedUnit
import app.zalrotia.TemperatureUnit
import app.zalrotia.UnitConverter
import app.zalrotia.VolumeUnit
import androidx.compose.runtime.MutableState
import app.car.CarCatalog
import app.car.CarProfile
import app.zalrotia.AdapterPrefs
import app.zalrotia.CarDetails
import app.zalrotia.CarValidator
import app.zalrotia.ConnectionMessages
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.zalrotia.ConflictFacts
import app.zalrotia.ConflictScanner
import app.zalrotia.DongleState
import app.zalrotia.DongleStatusMapper
import app.zalrotia.KnownLinkApps
import app.zalrotia.PauseStore
import app.zalrotia.PrivilegeDetector
import app.zalrotia.ShellAccess
import app.zalrotia.ShellCommands
import app.zalrotia.UsbOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.usb.UsbDeviceMonitor

// Spacing between the buttons of the action row at the bottom of the wizard.
private val ActionRowArrangement = Arrangement.spacedBy(SpacingTokens.INSTANCE.smallSpacing.dp)

/**
 * onDone is handed to saveAndFinish by Start driving and to runCallback by Cancel; the wizard does
 * not leave the screen by itself, so the caller decides what comes after.
 */
@Composable
fun SetupWizard(onDone: () -> Unit) {
    // Settings are read from DashboardModel: currentProfile seeds the draft and profileEnabled
    // tells a first run from a re-run.
    val settings = DashboardModel.settings
    // The step position is saveable, so it survives recreation of the activity; the draft below is
    // plain remember and is read again from settings.currentProfile in that case.
    val stepState = rememberSaveable { createStepState() }
    // Working copy of the profile for the whole run; it is only saved by Start driving.
    val draft = remember { mutableStateOf(settings.currentProfile) }
    // The enum order drives the counter, the progress bar and the navigation helpers. The when
    // below has one branch per entry, so a new entry needs its own branch there.
    val steps = SetupStep.entries
    val configured = settings.profileEnabled
    val appName = stringResource(R.string.app_name)
    // A profile that is not yet enabled means first run; this flag picks the title, the hint text
    // and whether Cancel can appear.
    val isFirstRun = !configured
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 26.dp, vertical = 10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // On a first run the title is a string resource formatted with the app name; on a
            // re-run it is a fixed text.
            val title = if (isFirstRun) stringResource(R.string.setup_title, appName) else "Setup again"
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                style = dashTextStyle(21f, DashColors.text, FontWeight.Light),
            )
            // The counter is one-based: with seven entries, the entry at ordinal 2 reads "3 of 7".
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
            // Segments before the current step use accent at 0.45 alpha, the current one at 0.95,
            // later ones the track colour. On ordinal 2, segments 0 and 1 are dim, segment 2 is
            // bright and the rest are plain track.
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

        // The weight makes the step content take all the height left between the header and the
        // action row, which keeps the buttons at the bottom; each step scrolls its own column.
        Box(
            Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            // Each editing step gets the draft through currentDraft and a lambda that replaces
            // draft.value with the new copy. CarPlayStep gets no draft, so nothing done there
            // changes the saved profile, and SummaryStep only reads it.
            when (currentStep(stepState)) {
                SetupStep.LANGUAGE -> LanguageStep(currentDraft(draft), { draft.value = it })
                SetupStep.REGION -> RegionStep(currentDraft(draft), { draft.value = it })
                SetupStep.UNITS -> UnitsStep(currentDraft(draft), { draft.value = it })
                SetupStep.CAR -> CarStep(currentDraft(draft), { draft.value = it })
                SetupStep.ADAPTER -> AdapterStep(currentDraft(draft), { draft.value = it })
                SetupStep.CARPLAY -> CarPlayStep()
                SetupStep.DONE -> SummaryStep(currentDraft(draft))
            }
        }

        Spacer(Modifier.height(10.dp))
        // Why Next is disabled on the current step; the summary step has no check.
        val validation = if (currentStep(stepState) == SetupStep.DONE) {
            null
        } else {
            // The message is recomputed from the draft on every recomposition. A non-null string
            // both disables Next and is shown in the row; null means the step passes.
            DraftValidator.INSTANCE.validationMessage(currentStep(stepState), currentDraft(draft))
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
            // The message takes the flexible middle space; without one, the Spacer pushes the
            // remaining buttons to the right edge.
            if (validation != null) {
                HintText(validation, Modifier.weight(1f), DashColors.warning)
            } else {
                Spacer(Modifier.weight(1f))
            }
            // Only steps reporting isSkippable get this button, and DONE is excluded because Start
            // driving replaces it. The CAR step labels it "Not now".
            if (currentStep(stepState).isSkippable() && currentStep(stepState) != SetupStep.DONE) {
                DashButton(
                    if (currentStep(stepState) == SetupStep.CAR) "Not now" else "Skip",
                    onClick = { skipToNextStep(steps, stepState) },
                )
            }
            // On the last step Start driving replaces Next, and it is the only button that passes
            // the draft on, to saveAndFinish.
            if (currentStep(stepState) == SetupStep.DONE) {
                DashButton(
                    "Start driving",
                    primary = true,
                    onClick = { saveAndFinish(onDone, draft) },
                )
            } else {
                // Next stays disabled while the validator has a message. Its move follows the
                // steps list through stepForward.
                DashButton(
                    "Next",
                    enabled = validation == null,
                    primary = true,
                    onClick = { stepForward(steps, stepState) },
                )
            }
            // A re-run can be left without changes from its first step.
            if (currentStep(stepState) == SetupStep.CAR && !isFirstRun) {
                // runCallback gets only onDone, not the draft, so edits made during this run are
                // left unsaved.
                DashButton(
                    "Cancel",
                    color = DashColors.textMuted,
                    onClick = { runCallback(onDone) },
                )
            }
        }
    }
}

/**
 * This is the same spacing as ActionRowArrangement; the units, car, language and adapter steps use
 * it between their rows.
 */
private val stepSpacing = Arrangement.spacedBy(SpacingTokens.INSTANCE.smallSpacing.dp)

/**
 * Lists the draft as it will be saved, without editing anything. Each value that is missing prints
 * "not set" instead of a guess.
 */
@Composable
private fun SummaryStep(profile: SetupProfile) {
    val car = profile.car
    val region = profile.region
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        CardTitle("Ready", subtitle = "you can change all of it in Setup")
        InfoRow("Car", carLabel(car, DashboardModel.catalog))
        // formatFloat drops a trailing ".0", so a tank of 60 shows "60 L" and 63.5 shows "63.5 L".
        InfoRow("Tank", car.tankL?.let { "${formatFloat(it.toFloat())} L" } ?: "not set")
        InfoRow("Tyre", car.tyreSize ?: "not set")
        InfoRow(
            "Gear ratios",
            if (car.gearRatios.isEmpty()) "not set"
            else car.gearRatios.joinToString(", ")
        )
        // Joins the speed short label with the volume and temperature unit labels taken from
        // UnitConverter for the chosen units.
        InfoRow(
            "Units",
            "${profile.units.speed.shortLabel}, ${UnitConverter.INSTANCE.getVolumeUnit(profile.units)}, " +
                UnitConverter.INSTANCE.getTemperatureUnit(profile.units)
        )
        InfoRow("Language", with(Language.Companion) { fromCode(profile.language) }.label)
        // The country is looked up by its stored code; a code with no match gives "not set".
        InfoRow("Country", with(Country.Companion) { findByCode(region.country) }?.name ?: "not set")
        // The price reads as currency symbol, a space, the number, then the per-unit suffix for
        // the chosen volume unit attached without a space.
        InfoRow(
            "Fuel price",
            region.fuelPrice?.let {
                "${UnitConverter.INSTANCE.getCurrencySymbol(region.currency)} ${formatFloat(it.toFloat())}${UnitConverter.INSTANCE.getFuelPriceSuffix(profile.units)}"
            } ?: "not set"
        )
        InfoRow("OBD adapter", adapterSummary(profile.adapter))
        Hint(
            "Anything shown as \"not set\" is simply not shown on the dashboard: " +
                "no made-up litres, price or gear.",
            color = DashColors.textMuted
        )
    }
}

/**
 * Three rows of segments, one per unit kind. A tap copies units with just that field changed and
 * sends the whole profile up, so the other two choices are kept.
 */
@Composable
private fun UnitsStep(profile: SetupProfile, onChange: (SetupProfile) -> Unit) {
    val units = profile.units
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = stepSpacing
    ) {
        CardTitle("Units", subtitle = "km/h, litres and °C unless you say otherwise")
        Row(horizontalArrangement = stepSpacing) {
            SpeedUnit.entries.forEach { option ->
                Segment(option.label, units.speed == option, Modifier.weight(1f)) {
                    onChange(profile.copy(units = units.copy(speed = option)))
                }
            }
        }
        Row(horizontalArrangement = stepSpacing) {
            VolumeUnit.entries.forEach { option ->
                Segment(option.label, units.volume == option, Modifier.weight(1f)) {
                    onChange(profile.copy(units = units.copy(volume = option)))
                }
            }
        }
        Row(horizontalArrangement = stepSpacing) {
            TemperatureUnit.entries.forEach { option ->
                Segment(option.label, units.temperature == option, Modifier.weight(1f)) {
                    onChange(profile.copy(units = units.copy(temperature = option)))
                }
            }
        }
        Hint(
            "Speed and distance follow the first choice (miles with mph); " +
                "consumption and fuel amounts follow the second; every temperature follows the third.",
            color = DashColors.textMuted
        )
        // Example values in the chosen units; falls back to the metric value when no conversion applies
        Text(
            "Shown as: ${formatFloat(if (units.speed == SpeedUnit.MPH) 62.13712f else 100f)} " +
                "${if (units.speed == SpeedUnit.MPH) "mph" else "km/h"} is 100 km/h; " +
                "${formatFloat(UnitConverter.INSTANCE.toFahrenheit(90f, units) ?: 90f)} " +
                "${UnitConverter.INSTANCE.getTemperatureUnit(units)} is 90 °C; 8.5 L/100 km is " +
                "${formatFloat(UnitConverter.INSTANCE.toLitresPer100Km(8.5f, units) ?: 8.5f)} " +
                "${UnitConverter.INSTANCE.getConsumptionUnit(units)}.",
            style = textStyle(16f, DashColors.textSecondary)
        )
    }
}

// ───────────────────────── THE CAR ─────────────────────────

@Composable
internal fun problemLine(
    title: String, value: Any?, question: String
) {
    // title is the raw text of a field and value is its parsed result. A non-blank text that
    // parsed to null shows the hint, for example a tank typed as "abc". An empty field shows
    // nothing, because leaving a value unset is allowed.
    if (!title.isBlank() && value == null)     // shown only while the value is still missing
        Hint(question, color = DashColors.muted)
}

// The car from the catalogue or by name, and the values typed for it; each field writes the draft as it is typed.
@Composable
private fun CarStep(setup: SetupProfile, onChange: (SetupProfile) -> Unit) {
    // car is read from the profile passed in on this composition; every edit below copies from
    // this snapshot.
    val car = setup.car
    // picking is saveable, so an open picker stays open across recreation of the activity.
    var picking by rememberSaveable { mutableStateOf(false) }
    // The typed texts start again from the car whenever another one is picked.
    val picked = listOf(car.generationId, car.bodyCode, car.engineId, car.gearbox)
    // The key is the four catalogue choices. Typing does not change them, so the texts are not
    // reset mid-edit; picking another car does reset them.
    val name = remember(picked) { mutableStateOf(car.customName.orEmpty()) }
    // A null tank gives an empty field, since formatFloat returns "" for null.
    val tank = remember(picked) { mutableStateOf(formatFloat(car.tankL)) }
    val tyre = remember(picked) { mutableStateOf(car.tyreSize.orEmpty()) }
    val ratios = remember(picked) { mutableStateOf(car.gearRatios.joinToString(", ")) }
    val finalDrive = remember(picked) { mutableStateOf(formatFloat(car.finalDrive)) }
    val redline = remember(picked) { mutableStateOf(formatFloat(car.redlineRpm)) }
    // Stores the new text, then rebuilds all six car values from all six fields. One keystroke
    // therefore rewrites every typed value in the draft, not just the edited one.
    fun typed(field: MutableState<String>, text: String) {
        field.value = text
        saveCarDetails(onChange, setup, name, tank, tyre, ratios, finalDrive, redline)
    }
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = stepSpacing
    ) {
        if (picking) {
            // A pick builds the car with DashboardModel.pickedCar from the current car and the
            // chosen generation, body, engine and mode, then closes the picker. The second lambda
            // closes it with no change.
            CarPicker(DashboardModel.catalog, { generation, body, engine, mode ->
                onChange(setup.copy(car = DashboardModel.pickedCar(car, generation, body, engine, mode)))
                picking = false
            }) { picking = false }
        } else {
            CardTitle("Your car", subtitle = tankAndTyreLabel(car))
            Row(horizontalArrangement = stepSpacing, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    carLabel(car, DashboardModel.catalog),
                    Modifier.weight(1f),
                    style = textStyle(18f, DashColors.textPrimary, FontWeight.Medium)
                )
                // Before a generation is chosen, the button reads "Pick my BMW" and is primary;
                // afterwards it becomes a plain "Change".
                AppButton(if (car.hasGeneration) "Change" else "Pick my BMW", primary = !car.hasGeneration) { picking = true }
            }
            Field("Name (a car not in the list needs one)", name.value, Modifier.fillMaxWidth()) { typed(name, it) }
            Row(horizontalArrangement = stepSpacing) {
                Field("Fuel tank, litres", tank.value, Modifier.weight(1f), keyboard = KeyboardType.Decimal) { typed(tank, it) }
                Field("Tyre size", tyre.value, Modifier.weight(1f)) { typed(tyre, it) }
            }
            // The parsed tank comes from the draft, which saveCarDetails filled from this same
            // text on the last keystroke.
            problemLine(tank.value, car.tankL, "A fuel tank holds 20 to 150 litres.")
            problemLine(tyre.value, car.tyreSize, "A tyre size reads like 205/55 R16.")
            Row(horizontalArrangement = stepSpacing) {
                Field("Gear ratios, 1st first", ratios.value, Modifier.weight(1.6f)) { typed(ratios, it) }
                Field("Final drive ratio", finalDrive.value, Modifier.weight(1f), keyboard = KeyboardType.Decimal) {
                    typed(finalDrive, it)
                }
                Field("Redline, rpm", redline.value, Modifier.weight(1f), keyboard = KeyboardType.Number) { typed(redline, it) }
            }
            // Ratios are parsed again here rather than read from the car. saveCarDetails keeps the
            // old list when parsing fails, so car.gearRatios would not become null on unreadable
            // text.
            problemLine(ratios.value, CarValidator.INSTANCE.parseRatios(ratios.value), "Up to eight ratios from 0.3 to 8.")
            problemLine(finalDrive.value, car.finalDrive, "A final drive ratio lies between 1.5 and 6.")
            problemLine(redline.value, car.redlineRpm, "A redline lies between 2000 and 9000 rpm.")
        }
    }
}


// ─────────────────────── LANGUAGE ───────────────────────

@Composable
private fun LanguageStep(
    setup: SetupProfile,
    onChange: (SetupProfile) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = stepSpacing
    ) {
        CardTitle("Language", subtitle = "English for now")
        Row(
            horizontalArrangement = stepSpacing
        ) {
            // Every language is shown. The selected one is found from the stored code, and taps go
            // through pickLanguage, so tapping an untranslated one changes nothing.
            Language.entries.forEach { lang ->
                Segment(
                    lang.label,
                    with(Language.Companion) { fromCode(setup.language) } == lang,
                    Modifier.weight(1f)
                ) {
                    pickLanguage(lang, onChange, setup)
                }
            }
        }
        Hint(
            "Dutch, French and German are listed but not offered: the dashboard's labels are still " +
                    "written in English inside the code, so choosing one would only pretend. The " +
                    "choice is stored the moment the translations exist.",
            color = DashColors.muted
        )
    }
}

// Only languages that are actually translated can be chosen.
private fun pickLanguage(n: Language, onChange: (SetupProfile) -> Unit, setup: SetupProfile) {
    // For an untranslated language onChange is not called, so the draft keeps its previous code.
    if (n.isTranslated) {
        onChange(setup.copy(language = n.code))
    }
}

// ─────────────────────── OBD ADAPTER ───────────────────────

// Where the car data comes from; Try it connects the choice at once and tells how the link went.
@Composable
private fun AdapterStep(setup: SetupProfile, onChange: (SetupProfile) -> Unit) {
    // adapter reflects the draft, so Try it uses the kind selected on this step even before Next
    // is pressed.
    val adapter = setup.adapter
    // message and tried use plain remember, so both start over each time this step enters
    // composition.
    val message = remember { mutableStateOf<String?>(null) }
    val tried = remember { mutableStateOf(false) }
    // The connection flow is collected with the lifecycle; each value carries state, source, hz
    // and message for the text below.
    val link by DashboardModel.connection.collectAsStateWithLifecycle()
    // The effect restarts whenever tried or link changes. Before the first Try it nothing is
    // shown; afterwards every new link value rewrites the message, so it follows the connection as
    // it changes.
    LaunchedEffect(tried.value, link) {
        if (tried.value) message.value = ConnectionMessages.INSTANCE.stateMessage(link.state, link.source, link.hz, link.message)
    }
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = stepSpacing
    ) {
        CardTitle("OBD adapter", subtitle = adapterSummary(adapter))
        Row(horizontalArrangement = stepSpacing) {
            // The kind strings "usb", "bt", "demo" and "none" must match the ones in
            // selectConnection and adapterSummary. "none" falls into their else branches.
            for ((kind, label) in listOf("usb" to "K+DCAN USB cable", "bt" to "Bluetooth OBD", "demo" to "Demo drive", "none" to "None")) {
                Segment(label, adapter.kind == kind, Modifier.weight(1f)) {
                    // Only the kind changes; the current address and name are passed along, so
                    // switching back to Bluetooth finds the stored device again.
                    onChange(setup.copy(adapter = adapter.copy(kind, adapter.address, adapter.name)))
                }
            }
        }
        Row(horizontalArrangement = stepSpacing, verticalAlignment = Alignment.CenterVertically) {
            AppButton("Try it") { selectConnection(adapter, message, tried) }
            message.value?.let { Hint(it, Modifier.weight(1f)) }
        }
    }
}

// ────────────────────────── helpers ──────────────────────────

private fun selectConnection(adapter: AdapterPrefs, connectionState: MutableState<String?>, flag: MutableState<Boolean>) {
    // Clears the old message first, so an earlier result is not shown while the new connection
    // starts.
    connectionState.value = null
    val kind = adapter.kind
    when (kind) {
        "bt" -> {
            val address = adapter.address
            // Bluetooth without a stored address starts nothing, yet tried is still set, so the
            // message then shows the link as it already is.
            if (address != null) {
                DashboardModel.connectBluetooth(address, adapter.name)
            }
        }
        "demo" -> {
            DashboardModel.connectSim()
        }
        "usb" -> {
            DashboardModel.connectUsb()
        }
        else -> {
            // "none" and any kind not listed here disconnect.
            DashboardModel.disconnect()
        }
    }
    // Setting the flag starts the message effect. On a later tap the key is already true, so the
    // effect is not restarted and the message fills again at the next change of link.
    flag.value = true
}

// Writes the car fields typed in the car step back into the setup; blank fields clear their value.
private fun saveCarDetails(
    onChange: (SetupProfile) -> Unit,
    setup: SetupProfile,
    nameState: MutableState<String>,
    tankState: MutableState<String>,
    tyreState: MutableState<String>,
    gearRatiosState: MutableState<String>,
    finalDriveState: MutableState<String>,
    redlineState: MutableState<String>
) {
    // The new car is copied from setup.car, so the catalogue choice and any field not listed here
    // are kept unchanged.
    val car = setup.car
    val trimmedName = nameState.value.trim()
    // A name of only spaces trims to empty and is stored as null.
    val name = if (trimmedName.length > 0) trimmedName else null
    // A blank tank text clears the value; other text goes to parseTankL, whose null result also
    // clears it. For example, " " and "abc" both leave tankL null.
    val tank = if (tankState.value.isBlank()) null else CarValidator.INSTANCE.parseTankL(tankState.value)
    val tyre = if (tyreState.value.isBlank()) null else CarValidator.INSTANCE.parseTyre(tyreState.value)
    val parsedRatios = CarValidator.INSTANCE.parseRatios(gearRatiosState.value)
    // Ratios that can't be read keep the ones already stored.
    val gearRatios = parsedRatios ?: setup.car.gearRatios
    onChange(
        setup.copy(
            car = car.copy(
                customName = name,
                tankL = tank,
                tyreSize = tyre,
                finalDrive = if (finalDriveState.value.isBlank()) null else CarValidator.INSTANCE.parseFinalDrive(finalDriveState.value),
                gearRatios = gearRatios,
                redlineRpm = if (!redlineState.value.isBlank()) CarValidator.INSTANCE.parseRedline(redlineState.value) else null
            )
        )
    )
}

/**
 * Whole numbers print without a decimal point: 60f gives "60", 8.5f gives "8.5", and null gives an
 * empty string for empty text fields.
 */
private fun formatFloat(l: Float?): String {
    if (l == null) return ""
    return if (l == l.toInt().toFloat()) l.toInt().toString() else l.toString()
}

/**
 * The Bluetooth label comes from ConnectionMessages with the stored name and address; "none" and
 * unknown kinds give "not set".
 */
private fun adapterSummary(adapter: AdapterPrefs): String {
    return when (adapter.kind) {
        "demo" -> "Demo drive"
        "usb" -> "K+DCAN USB cable"
        "bt" -> ConnectionMessages.INSTANCE.adapterLabel(adapter.name, adapter.address)
        else -> "not set"
    }
}

/**
 * Joins whichever of tank and tyre are set with a middle dot, for example "63 L · 205/55 R16".
 * With neither set, the list is empty.
 */
private fun tankAndTyreLabel(car: CarDetails): String {
    val tank = car.tankL
    val label = listOfNotNull(
        if (tank != null) formatFloat(tank.toFloat()) + " L" else null,
        car.tyreSize
    ).joinToString(" \u00b7 ")
    return if (label.length == 0) "not set" else label
}

// Prefers the catalogue's name for the chosen car, then the user's own name for it.
private fun carLabel(car: CarDetails, catalog: CarCatalog): String {
    // The profile is looked up by the four catalogue fields. A match without a fullName falls
    // through to the custom name, just like no match.
    val profile = with(CarProfile.Companion) { findProfile(catalog, car.generationId, car.bodyCode, car.engineId, car.gearbox) }
    if (profile != null) {
        val fullName = profile.fullName
        if (fullName != null) {
            return fullName
        }
    }
    return car.customName ?: "no car chosen yet"
}

// Spacing shared by the blocks and rows of a step.
private val stepArrangement = Arrangement.spacedBy(Dimens.gap)

/**
 * Checks the USB CarPlay dongle, lists installed phone-link apps that may compete for it, and
 * offers numbered steps that can pause or resume one such app through the detected shell access.
 */
@Composable
private fun CarPlayStep() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // USB state of the CarPlay dongle.
    val monitor = remember { UsbDeviceMonitor(context) }
    // Keyed on the remembered monitor, so it starts once when the step enters composition and
    // stops when the step leaves.
    DisposableEffect(monitor) {
        monitor.start()
        onDispose { monitor.stop() }
    }
    val present by monitor.state.collectAsStateWithLifecycle()
    // The USB state is mapped to a DongleState on every recomposition; its label, hint and colour
    // drive the status line.
    val dongle = DongleStatusMapper.INSTANCE.statusOf(present)

    // apps and shell stay null until their checks finish, and the null value shows the "checking"
    // texts below.
    var apps by remember { mutableStateOf<ConflictFacts?>(null) }
    var shell by remember { mutableStateOf<ShellAccess?>(null) }
    val pauseStore = remember { PauseStore(context) }
    var busy by remember { mutableStateOf(false) }
    // Package of the app that was turned off from this step, if any.
    var paused by remember { mutableStateOf(pauseStore.paused) }
    var errorText by remember { mutableStateOf<String?>(null) }

    // Installed phone apps first, then whether this unit has root or ADB.
    LaunchedEffect(Unit) {
        apps = withContext(Dispatchers.IO) { ConflictScanner.INSTANCE.scan(context) }
        shell = withContext(Dispatchers.IO) { PrivilegeDetector.INSTANCE.detectAccess() }
    }

    // conflict is the first match; it is the app the Pause button acts on and the package handed
    // to buildSteps. With no match, appLabel falls back to "the app".
    val found = apps?.let { KnownLinkApps.INSTANCE.findMatches(it.installed, it.running) } ?: emptyList()
    val conflict = found.firstOrNull()
    val appLabel = conflict?.app?.label ?: "the app"

    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = stepArrangement
    ) {
        SectionHeader("Apple CarPlay", status = dongle.label)
        for (line in DongleStatusMapper.INSTANCE.notes) {
            Text(line, style = textStyle(18f, DashColors.textPrimary, FontWeight.Medium))
        }
        SectionDivider()

        Row(horizontalArrangement = stepArrangement, verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(10.dp).background(dongleStateColor(dongle), RoundedCornerShape(5.dp)))
            Text(
                dongle.label,
                Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle(17f, DashColors.textPrimary, FontWeight.SemiBold)
            )
        }
        BodyText(dongle.hint)

        Row(horizontalArrangement = stepArrangement, verticalAlignment = Alignment.CenterVertically) {
            // The action depends on the dongle state. busy disables every action button here while
            // one runs, and an exception's message is shown below instead of propagating.
            AppButton(
                if (dongle == DongleState.NOT_ALLOWED) "Ask Android for access" else "Check again",
                enabled = !busy,
                onClick = {
                    scope.launch {
                        busy = true
                        errorText = null
                        try {
                            if (dongle == DongleState.NOT_ALLOWED) monitor.requestPermission() else monitor.rescan()
                        } catch (e: Exception) {
                            errorText = e.message
                        } finally {
                            // busy is reset in finally, so a failed call does not leave the
                            // buttons disabled.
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
        errorText?.let { BodyText(it, color = DashColors.textPrimary) }
        SectionDivider()

        SectionHeader(
            "Other phone apps on this unit",
            status = if (apps == null) "checking" else "${found.size} found"
        )
        // There are three cases: still scanning, nothing found (a fixed notice), or one row per
        // match.
        if (apps == null) {
            BodyText("Reading the list of apps on this unit\u2026", color = DashColors.textMuted)
        } else if (found.isEmpty()) {
            BodyText(KnownLinkApps.INSTANCE.noConflictNotice, color = DashColors.textMuted)
        } else {
            for (app in found) {
                Row(horizontalArrangement = stepArrangement, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        app.app.label,
                        Modifier.weight(1f),
                        maxLines = 1,
                        style = textStyle(16f, DashColors.textPrimary, FontWeight.Medium)
                    )
                    CaptionText(app.app.packageName)
                    // A package missing from the enabled map counts as turned off.
                    val enabled = apps?.enabled?.get(app.app.packageName) ?: false
                    // The match describes itself from the enabled flag, and it is highlighted when
                    // isPresent is true.
                    CaptionText(
                        app.describe(enabled),
                        color = if (app.isPresent) DashColors.highlight else DashColors.textMuted
                    )
                }
            }
        }
        BodyText(
            "Whether one of them is holding the port is answered by trying to claim it (the line above), not by this list: Android does not let this app see other apps' processes, so \"not running\" here only means \"not visible\".",
            color = DashColors.textMuted
        )
        SectionDivider()

        SectionHeader(
            "If it stays black",
            status = shell?.let { "this unit: " + it.describe() } ?: "checking this unit"
        )
        if (shell == null) {
            BodyText(
                "Checking whether this unit has root or ADB, which decides if the pause step can have a button\u2026",
                color = DashColors.textMuted
            )
        } else {
            // shell is non-null in this branch. The conflict's package may be null when no app
            // matched, and buildSteps receives it as such.
            val steps = ShellCommands.INSTANCE.buildSteps(
                shell!!,
                conflict?.app?.packageName,
                stringResource(R.string.app_name)
            )
            for (step in steps) {
                Row(horizontalArrangement = stepArrangement) {
                    CaptionText(step.step.number.toString(), color = DashColors.accent)
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        Text(
                            step.step.title,
                            style = textStyle(
                                17f,
                                if (step.offered) DashColors.textPrimary else DashColors.textMuted,
                                FontWeight.Medium
                            )
                        )
                        BodyText(step.body, color = DashColors.textMuted)
                        // The pause is only offered while nothing is paused yet.
                        if (step.step == UsbOption.PAUSE && step.offered && conflict != null && paused == null) {
                            AppButton(
                                if (busy) "Turning $appLabel off\u2026" else "Pause $appLabel",
                                enabled = !busy,
                                primary = true,
                                onClick = {
                                    scope.launch {
                                        busy = true
                                        errorText = null
                                        try {
                                            // The pause runs on IO, and paused is set only after
                                            // it returns. The app list and the USB port are then
                                            // checked again so both reflect the change; an
                                            // exception leaves paused unchanged and shows its
                                            // message.
                                            withContext(Dispatchers.IO) {
                                                pauseStore.pause(context, shell!!, conflict.app)
                                            }
                                            paused = conflict.app.packageName
                                            apps = withContext(Dispatchers.IO) { ConflictScanner.INSTANCE.scan(context) }
                                            monitor.rescan()
                                        } catch (e: Exception) {
                                            errorText = e.message
                                        } finally {
                                            busy = false
                                        }
                                    }
                                }
                            )
                        }
                        // Instructions to do the step by hand are shown when the step has them.
                        step.byHand?.let { BodyText(it, color = DashColors.highlight) }
                    }
                }
            }
        }

        // The restore row shows while a package is paused. Its label comes from KnownLinkApps, or
        // is the raw package name when the package is not listed there.
        paused?.let { pkg ->
            val label = KnownLinkApps.INSTANCE.apps.firstOrNull { it.packageName == pkg }?.label ?: pkg
            SectionDivider()
            Row(horizontalArrangement = stepArrangement, verticalAlignment = Alignment.CenterVertically) {
                BodyText(
                    "You turned $label off. Your unit's own wireless CarPlay stays off until you put it back.",
                    Modifier.weight(1f)
                )
                // Resuming needs the shell, so the button stays disabled until detection has
                // finished as well as while another action is busy.
                AppButton(
                    "Turn it back on",
                    enabled = !busy && shell != null,
                    onClick = {
                        scope.launch {
                            busy = true
                            errorText = null
                            try {
                                // The package from the store is passed back in, which identifies
                                // what to restore. Paused is cleared only after the resume returns
                                // without error.
                                withContext(Dispatchers.IO) { pauseStore.resume(context, shell!!, pkg) }
                                paused = null
                                apps = withContext(Dispatchers.IO) { ConflictScanner.INSTANCE.scan(context) }
                                monitor.rescan()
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
        // Closes the step; skipping it leaves the rest of the setup unaffected, since this step
        // writes nothing to the draft.
        BodyText(
            "Skipping this leaves everything else working: Android Auto is built in and does not use the dongle at all.",
            color = DashColors.textMuted
        )
    }
}
