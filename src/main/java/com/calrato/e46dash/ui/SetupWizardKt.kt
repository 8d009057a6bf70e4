package com.calrato.e46dash.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.layout.Arrangement
import app.zalrotia.ConflictFacts
import app.zalrotia.PauseStore
import app.zalrotia.SetupProfile
import app.zalrotia.SetupStep
import app.zalrotia.ShellAccess
import app.usb.UsbDeviceMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.dashboard.FuelPriceSource
import zalrotia.CarValidator
import app.zalrotia.Country
import zalrotia.CurrencyFormat
import app.zalrotia.DongleState

object SetupWizardState {
    private val columnSpacing = Arrangement.spacedBy(SpacingTokens.SmallSpacing)

    private fun createStepState(): MutableState<SetupStep> = mutableStateOf(SetupStep.CAR)

    private fun currentDraft(state: MutableState<SetupProfile>): SetupProfile = state.value

    private fun setVehicleState(state: MutableState<SetupProfile>, value: SetupProfile) {
        state.value = value
    }

    private fun currentStep(state: MutableState<SetupStep>): SetupStep = state.value

    private fun setCarType(state: MutableState<SetupStep>, value: SetupStep) {
        state.value = value
    }

    private fun getItemState(state: MutableState<ShellAccess?>): ShellAccess? = state.value

    private fun setItemState(state: MutableState<ShellAccess?>, value: ShellAccess) {
        state.value = value
    }

    private fun setCommandResult(state: MutableState<ConflictFacts?>, value: ConflictFacts) {
        state.value = value
    }

    private fun fetchCommandResult(scope: CoroutineScope, context: Context, factsState: MutableState<ConflictFacts?>) {
        scope.launch {
            // The facts are gathered on the IO dispatcher, and the state is written back on the
            // scope's dispatcher.
            val result = withContext(Dispatchers.IO) {
                ReleaseCacheCoroutine(context)
            }
            setCommandResult(factsState, result)
        }
    }

    // Runs the turn-off / turn-on command for [key] in the background and reports the outcome.
    private fun applySetupChoice(
        scope: CoroutineScope,
        running: MutableState<ShellAccess?>,
        statusText: MutableState<Boolean>,
        selectedDevice: MutableState<String?>,
        usbMonitor: UsbDeviceMonitor,
        appContext: Context,
        pauseStore: PauseStore,
        mapCheckStatus: MutableState<String?>,
        carType: MutableState<ConflictFacts?>,
        key: String,
        turnOff: Boolean,
    ) {
        // Without shell access nothing runs, and the busy flag and the previous message are left
        // untouched.
        val shell = getItemState(running) ?: return
        setBooleanState(statusText, true)
        setUnitState(selectedDevice, null)
        scope.launch {
            val outcome = withContext(Dispatchers.IO) {
                ConnectCoroutine(turnOff, appContext, key, shell)
            }
            // The busy flag is cleared before the result is checked, so it drops on both success
            // and failure.
            setBooleanState(statusText, false)
            val reading = outcome.exceptionOrNull()
            val message = if (reading == null) {
                val output = outcome.getOrNull() as String
                // Only a turn-off records the key as paused; a turn-on clears it to null, and the
                // store is then given that same value.
                setStatusText(mapCheckStatus, if (turnOff) key else null)
                pauseStore.setPaused(getStatusText(mapCheckStatus))
                val base = if (turnOff) {
                    "$key is off now. Turn it back on with the same button when you need it."
                } else {
                    "$key is on again."
                }
                // Blank output adds nothing; otherwise it is appended in parentheses, e.g. "X is
                // on again. (done)".
                val details = if (output.isBlank()) "" else " ($output)"
                base + details
            } else {
                "The command did not run: ${reading.message ?: reading.javaClass.simpleName}"
            }
            setUnitState(selectedDevice, message)
            // The device rescan and the facts refresh run after every attempt, including failed
            // ones.
            usbMonitor.rescan()
            fetchCommandResult(scope, appContext, carType)
        }
    }
}

/**
 * The same spacing is shared by the column, both flow rows and the inner rows, so changing it
 * moves all of them together.
 */
private val columnSpacing = Arrangement.spacedBy(Spacing.section)

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun RegionStep(
    profile: SetupProfile,
    onChange: (SetupProfile) -> Unit,
) {
    val region = profile.region
    // The field keeps the raw text rather than the parsed number, so half-typed entries such as
    // "1," survive recomposition. It is remembered with no key, so it is seeded from the stored
    // price only on first composition and later profile changes do not overwrite it. For example,
    // a stored 1.85f starts the field as "1,85".
    val fuelPrice = remember { mutableStateOf(region.fuelPricePerLitre?.let { formatFloat(it) }.orEmpty()) }
    // This is null when no country is chosen or ofCountry does not recognise the stored one. The
    // code below treats null like a country without officialPriceApi.
    val selected = Country.ofCountry(region.country)

    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = columnSpacing,
    ) {
        FieldLabel(
            label = "Where and what money",
            value = selected?.let { "${it.label} · ${it.currency}" } ?: "not set",
        )
        Hint("Only Belgium and the Netherlands publish an official daily price the app can read; everywhere else you type yours in.")
        // With no country chosen yet, suggest the one the time zone points at.
        if (region.country == null) {
            // The guess is only shown as a hint and never written into the profile; the user still
            // has to tap a country.
            val guess = FuelPriceSource.detectRegion()
            if (guess != null) {
                Hint(
                    "This head unit's time zone points at " + guess.label +
                        ". Tap it below if that is where you buy fuel.",
                    color = DefaultColors.accent,
                )
            }
        }
        // FlowRow wraps the country buttons onto new lines when they do not fit across. Each
        // button keeps a minimum width of 120 dp scaled by LocalScale.
        FlowRow(
            horizontalArrangement = columnSpacing,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            for (country in Country.ALL) {
                val label = country.label
                val chosen = region.country == country.country
                // Picking a country also overwrites the currency with that country's own. The
                // official-price opt-in is kept only if the new country has officialPriceApi, so
                // it never carries over to a country without a feed. Fuel type and typed price are
                // left as they were.
                Segment(
                    label = label,
                    selected = chosen,
                    modifier = Modifier.widthIn(min = (120 * LocalScale.current).dp),
                    onClick = {
                        onChange(
                            profile.copy(
                                region = region.copy(
                                    country = country.country,
                                    currency = country.currency,
                                    officialPriceOptIn = region.officialPriceOptIn && country.officialPriceApi,
                                ),
                            )
                        )
                    },
                )
            }
        }
        Hairline()
        Row(
            horizontalArrangement = columnSpacing,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each keystroke stores the raw text locally but writes only
            // CarValidator.fuelPriceOrNull(it) into the profile. Whenever that rejects the text,
            // the stored price becomes null, not the last good value.
            LabelledTextInput(
                label = "Fuel price per litre (" + CurrencyFormat.symbol(region.currency) + ")",
                value = fuelPrice.value,
                modifier = Modifier.weight(1f),
                keyboardType = KeyboardType.Decimal,
                onValueChange = {
                    fuelPrice.value = it
                    onChange(profile.copy(region = profile.region.copy(fuelPricePerLitre = CarValidator.fuelPriceOrNull(it))))
                },
            )
            SmallLabel("Fuel", modifier = Modifier.padding(horizontal = 8.dp))
            // The profile stores the short codes "E10" and "98", not the labels. Any other stored
            // fuelType leaves both segments unselected.
            for ((code, label) in listOf("E10" to "Euro 95 (E10)", "98" to "Super 98")) {
                Segment(
                    label = label,
                    selected = region.fuelType == code,
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onChange(profile.copy(region = profile.region.copy(fuelType = code)))
                    },
                )
            }
        }
        // This gets the raw text and the result of the same fuelPriceOrNull call the input writes,
        // so the hint and the stored value judge the text alike.
        InvalidValueHint(
            fuelPrice.value,
            CarValidator.fuelPriceOrNull(fuelPrice.value),
            "A price is a number between 0.30 and 5.00.",
        )
        Row(
            horizontalArrangement = columnSpacing,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The two selected flags are exact complements, so one of the two segments is always
            // highlighted. A stored opt-in for a country without a feed, or with no country at
            // all, shows as the typed price.
            Segment(
                label = "Today's official price",
                selected = region.officialPriceOptIn && selected?.officialPriceApi == true,
                modifier = Modifier.weight(1f),
                onClick = {
                    // Only countries with an official price feed can switch it on.
                    if (selected != null && selected.officialPriceApi) {
                        // When the chosen country has no feed, this click does nothing.
                        onChange(profile.copy(region = profile.region.copy(officialPriceOptIn = true)))
                    }
                },
            )
            Segment(
                label = "The price I type in",
                selected = !region.officialPriceOptIn || selected?.officialPriceApi != true,
                modifier = Modifier.weight(1f),
                onClick = {
                    onChange(profile.copy(region = profile.region.copy(officialPriceOptIn = false)))
                },
            )
        }
        // This also shows when no country is chosen, because selected is then null.
        if (selected?.officialPriceApi != true) {
            Hint(
                "A live price needs Belgium or the Netherlands; the typed price is used here.",
                color = DefaultColors.muted,
            )
        }
        Hairline()
        Row(
            horizontalArrangement = columnSpacing,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SmallLabel("Currency", modifier = Modifier.padding(end = 8.dp))
            FlowRow(
                horizontalArrangement = columnSpacing,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Several countries may share a currency, so the list is made distinct to show
                // each one once. Picking a currency here leaves the country alone, but a later
                // country tap replaces it.
                for (currency in Country.ALL.map { it.currency }.distinct()) {
                    Segment(
                        label = currency,
                        selected = region.currency == currency,
                        modifier = Modifier,
                        onClick = {
                            onChange(profile.copy(region = region.copy(currency = currency)))
                        },
                    )
                }
            }
        }
        Hint(
            "The price is what you pay for a litre, in that currency; with gallons chosen in Units it is shown per gallon.",
            color = DefaultColors.muted,
        )
    }
}

/**
 * The when is an expression over the enum, so it must cover every value. A new DongleState will
 * not compile until it gets a colour here. ABSENT and CHECKING deliberately share the muted
 * colour.
 */
private fun dongleStateColor(state: DongleState): Color = when (state) {
    DongleState.ABSENT, DongleState.CHECKING -> DefaultColors.muted
    DongleState.NOT_ALLOWED -> DefaultColors.error
    DongleState.HELD -> DefaultColors.warning
    DongleState.READY -> DefaultColors.ok
}

/**
 * This swaps the decimal point for a comma; 1.85f gives "1,85" and 2.0f gives "2,0".
 */
private fun formatFloat(value: Float): String = value.toString().replace('.', ',')


/**
 * Every problem line gets a bullet prefix and the accent colour at the small text size.
 */
@Composable
private fun problemLine(text: String) = Text(
    text = "• $text",
    color = DefaultColors.accent,
    fontSize = TextSizeTokens.getSmallTextSize(),
)

/**
 * Each preview runs inside KoinIsolatedContext with app.appModule(), so dependency lookups resolve
 * without starting a global Koin instance. All callbacks are no-ops, so the previews stay static.
 */
@Preview
@Composable
private fun SetupWizardBaselineHidden() = E46DashTheme {
    KoinIsolatedContext(modules = app.appModule()) {
        SetupWizardContent(
        step = SetupStep.BASELINE,
        stepIndex = 1,
        stepCount = 7,
        validationError = null,
        disclosureAccepted = false,
        profile = DemoProfiles.fresh,
        onDisclosureAccept = {},
        onDisclosureBack = {},
        onBack = {},
        onNext = {},
        onChildBack = {},
        onChildNext = {},
        onChange = {},
        onPickBaselineFile = {},
        onClearBaseline = {},
        onCaptureBaseline = {},
        captureState = null,
        baselineNamesLoading = false,
        vehicleWarnings = emptyList(),
        adapterWarnings = emptyList(),
        canFinish = false,
        onFinish = {},)
    }
}

@Preview
@Composable
private fun SetupWizardConfirmedNoBusesChosenEmptyOnline() = E46DashTheme {
    KoinIsolatedContext(modules = app.appModule()) {
        SetupWizardContent(
        step = SetupStep.ADAPTER,
        stepIndex = 2,
        stepCount = 7,
        validationError = null,
        disclosureAccepted = false,
        profile = DemoProfiles.adapterEmptyOnline,
        onDisclosureAccept = {},
        onDisclosureBack = {},
        onBack = {},
        onNext = {},
        onChildBack = {},
        onChildNext = {},
        onChange = {},
        onPickBaselineFile = {},
        onClearBaseline = {},
        onCaptureBaseline = {},
        captureState = null,
        baselineNamesLoading = false,
        vehicleWarnings = emptyList(),
        adapterWarnings = emptyList(),
        canFinish = false,
        onFinish = {},)
    }
}

@Preview
@Composable
private fun SetupWizardConfirmedNoBusesChosenMixed() = E46DashTheme {
    KoinIsolatedContext(modules = app.appModule()) {
        SetupWizardContent(
        step = SetupStep.ADAPTER,
        stepIndex = 2,
        stepCount = 7,
        validationError = null,
        disclosureAccepted = false,
        profile = DemoProfiles.adapterMixed,
        onDisclosureAccept = {},
        onDisclosureBack = {},
        onBack = {},
        onNext = {},
        onChildBack = {},
        onChildNext = {},
        onChange = {},
        onPickBaselineFile = {},
        onClearBaseline = {},
        onCaptureBaseline = {},
        captureState = null,
        baselineNamesLoading = false,
        vehicleWarnings = emptyList(),
        adapterWarnings = emptyList(),
        canFinish = false,
        onFinish = {},)
    }
}

@Preview
@Composable
private fun SetupWizardConfirmedNoBusesChosenReady() = E46DashTheme {
    KoinIsolatedContext(modules = app.appModule()) {
        SetupWizardContent(
        step = SetupStep.ADAPTER,
        stepIndex = 2,
        stepCount = 7,
        validationError = null,
        disclosureAccepted = false,
        profile = DemoProfiles.adapterReady,
        onDisclosureAccept = {},
        onDisclosureBack = {},
        onBack = {},
        onNext = {},
        onChildBack = {},
        onChildNext = {},
        onChange = {},
        onPickBaselineFile = {},
        onClearBaseline = {},
        onCaptureBaseline = {},
        captureState = null,
        baselineNamesLoading = false,
        vehicleWarnings = emptyList(),
        adapterWarnings = emptyList(),
        canFinish = false,
        onFinish = {},)
    }
}

/**
 * This is the same ADAPTER step as the previews above, with the adapterReadyPwa profile.
 */
@Preview
@Composable
private fun SetupWizardConfirmedNoBusesChosenReadyPwa() = E46DashTheme {
    KoinIsolatedContext(modules = app.appModule()) {
        SetupWizardContent(
        step = SetupStep.ADAPTER,
        stepIndex = 2,
        stepCount = 7,
        validationError = null,
        disclosureAccepted = false,
        profile = DemoProfiles.adapterReadyPwa,
        onDisclosureAccept = {},
        onDisclosureBack = {},
        onBack = {},
        onNext = {},
        onChildBack = {},
        onChildNext = {},
        onChange = {},
        onPickBaselineFile = {},
        onClearBaseline = {},
        onCaptureBaseline = {},
        captureState = null,
        baselineNamesLoading = false,
        vehicleWarnings = emptyList(),
        adapterWarnings = emptyList(),
        canFinish = false,
        onFinish = {},)
    }
}

@Preview
@Composable
private fun SetupWizardVehicleAnyEngine() = E46DashTheme {
    KoinIsolatedContext(modules = app.appModule()) {
        SetupWizardContent(
        step = SetupStep.VEHICLE,
        stepIndex = 3,
        stepCount = 7,
        validationError = null,
        disclosureAccepted = false,
        profile = DemoProfiles.vehicleAnyEngine,
        onDisclosureAccept = {},
        onDisclosureBack = {},
        onBack = {},
        onNext = {},
        onChildBack = {},
        onChildNext = {},
        onChange = {},
        onPickBaselineFile = {},
        onClearBaseline = {},
        onCaptureBaseline = {},
        captureState = null,
        baselineNamesLoading = false,
        vehicleWarnings = emptyList(),
        adapterWarnings = emptyList(),
        canFinish = false,
        onFinish = {},)
    }
}

@Preview
@Composable
private fun SetupWizardVehicleFilled() = E46DashTheme {
    KoinIsolatedContext(modules = app.appModule()) {
        SetupWizardContent(
        step = SetupStep.VEHICLE,
        stepIndex = 3,
        stepCount = 7,
        validationError = null,
        disclosureAccepted = false,
        profile = DemoProfiles.vehicleFilled,
        onDisclosureAccept = {},
        onDisclosureBack = {},
        onBack = {},
        onNext = {},
        onChildBack = {},
        onChildNext = {},
        onChange = {},
        onPickBaselineFile = {},
        onClearBaseline = {},
        onCaptureBaseline = {},
        captureState = null,
        baselineNamesLoading = false,
        vehicleWarnings = emptyList(),
        adapterWarnings = emptyList(),
        canFinish = false,
        onFinish = {},)
    }
}

/**
 * This uses the same profile as SetupWizardVehicleFilled but passes one vehicle warning, showing
 * how warnings render.
 */
@Preview
@Composable
private fun SetupWizardVehicleFilledWithWarnings() = E46DashTheme {
    KoinIsolatedContext(modules = app.appModule()) {
        SetupWizardContent(
        step = SetupStep.VEHICLE,
        stepIndex = 3,
        stepCount = 7,
        validationError = null,
        disclosureAccepted = false,
        profile = DemoProfiles.vehicleFilled,
        onDisclosureAccept = {},
        onDisclosureBack = {},
        onBack = {},
        onNext = {},
        onChildBack = {},
        onChildNext = {},
        onChange = {},
        onPickBaselineFile = {},
        onClearBaseline = {},
        onCaptureBaseline = {},
        captureState = null,
        baselineNamesLoading = false,
        vehicleWarnings = listOf("Engine size doesn't match a known E46 (normally 1.8, 2.0, 2.2, 2.5, 2.8, 3.0, or 3.5)"),
        adapterWarnings = emptyList(),
        canFinish = false,
        onFinish = {},)
    }
}

/**
 * This renders SAFETY_CHECKED with the freshPwa profile, while the previews below use SAFETY.
 */
@Preview
@Composable
private fun SetupWizardSafetyCheckedPwa() = E46DashTheme {
    KoinIsolatedContext(modules = app.appModule()) {
        SetupWizardContent(
        step = SetupStep.SAFETY_CHECKED,
        stepIndex = 3,
        stepCount = 7,
        validationError = null,
        disclosureAccepted = false,
        profile = DemoProfiles.freshPwa,
        onDisclosureAccept = {},
        onDisclosureBack = {},
        onBack = {},
        onNext = {},
        onChildBack = {},
        onChildNext = {},
        onChange = {},
        onPickBaselineFile = {},
        onClearBaseline = {},
        onCaptureBaseline = {},
        captureState = null,
        baselineNamesLoading = false,
        vehicleWarnings = emptyList(),
        adapterWarnings = emptyList(),
        canFinish = false,
        onFinish = {},)
    }
}

@Preview
@Composable
private fun SetupWizardSafetyUnchecked() = E46DashTheme {
    KoinIsolatedContext(modules = app.appModule()) {
        SetupWizardContent(
        step = SetupStep.SAFETY,
        stepIndex = 3,
        stepCount = 7,
        validationError = null,
        disclosureAccepted = false,
        profile = DemoProfiles.fresh,
        onDisclosureAccept = {},
        onDisclosureBack = {},
        onBack = {},
        onNext = {},
        onChildBack = {},
        onChildNext = {},
        onChange = {},
        onPickBaselineFile = {},
        onClearBaseline = {},
        onCaptureBaseline = {},
        captureState = null,
        baselineNamesLoading = false,
        vehicleWarnings = emptyList(),
        adapterWarnings = emptyList(),
        canFinish = false,
        onFinish = {},)
    }
}

/**
 * This differs from SetupWizardSafetyUnchecked only in using freshUndecided instead of fresh.
 */
@Preview
@Composable
private fun SetupWizardSafetyUndecided() = E46DashTheme {
    KoinIsolatedContext(modules = app.appModule()) {
        SetupWizardContent(
        step = SetupStep.SAFETY,
        stepIndex = 3,
        stepCount = 7,
        validationError = null,
        disclosureAccepted = false,
        profile = DemoProfiles.freshUndecided,
        onDisclosureAccept = {},
        onDisclosureBack = {},
        onBack = {},
        onNext = {},
        onChildBack = {},
        onChildNext = {},
        onChange = {},
        onPickBaselineFile = {},
        onClearBaseline = {},
        onCaptureBaseline = {},
        captureState = null,
        baselineNamesLoading = false,
        vehicleWarnings = emptyList(),
        adapterWarnings = emptyList(),
        canFinish = false,
        onFinish = {},)
    }
}
