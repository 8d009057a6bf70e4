/*
 * Keeps the setup wizard's current step and draft profile in Compose MutableState holders, draws
 * the region step, and maps adapter states to colours. RegionStep never edits the profile it is
 * given. Each tap or keystroke builds a new SetupProfile through the copy helpers below and hands
 * it to onChange, so the caller owns the draft. Step moves look up the current step's index in the
 * passed list and clamp it to that list's ends. saveAndFinish reads the draft, saves it through
 * DashboardModel.settings, refreshes the dashboard's car and only then calls onDone.
 */
package com.calrato.e46dash.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.layout.Arrangement
import app.zalrotia.AdapterPrefs
import app.zalrotia.CarDetails
import app.zalrotia.ConflictFacts
import app.zalrotia.RegionPrefs
import app.zalrotia.SpeedUnit
import app.zalrotia.TemperatureUnit
import app.zalrotia.Units
import app.zalrotia.VolumeUnit
import app.zalrotia.SetupProfile
import app.zalrotia.SetupStep
import app.zalrotia.ShellAccess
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
import androidx.compose.ui.unit.dp
import app.dashboard.DashboardModel
import app.dashboard.FuelPriceSource
import app.zalrotia.CarValidator
import app.zalrotia.Country
import zalrotia.CurrencyFormat
import app.zalrotia.DongleState

/**
 * The object keeps no wizard state of its own: its readers and writers take the MutableState they
 * use as a parameter, and they read or assign value with no checks.
 */
object SetupWizardState {
    private val columnSpacing = Arrangement.spacedBy(SpacingTokens.INSTANCE.smallSpacing.dp)

    /**
     * A new holder always starts at SetupStep.CAR, whatever list the move functions are later
     * given. If CAR is not in that list, indexOf gives -1, so the first move lands on the list's
     * first step in either direction (max(-2, 0) = 0 back, min(0, lastIndex) = 0 forward).
     */
    fun createStepState(): MutableState<SetupStep> = mutableStateOf(SetupStep.CAR)

    fun currentDraft(state: MutableState<SetupProfile>): SetupProfile = state.value

    private fun setVehicleState(state: MutableState<SetupProfile>, value: SetupProfile) {
        state.value = value
    }

    /**
     * goBack on the first step reads index max(0 - 1, 0) = 0 and so stays where it is.
     */
    fun currentStep(state: MutableState<SetupStep>): SetupStep = state.value

    /**
     * Writes the step holder; goBack and stepForward make every step change through it.
     */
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

    // Back goes one step towards the first; Skip and Next one towards the last, Skip without the check.
    fun goBack(steps: List<SetupStep>, state: MutableState<SetupStep>) =
        setCarType(state, steps[maxOf(steps.indexOf(currentStep(state)) - 1, 0)])

    /**
     * Moves exactly as stepForward does, through the same clamped index, so on the last step it
     * stays there.
     */
    fun skipToNextStep(steps: List<SetupStep>, state: MutableState<SetupStep>) = stepForward(steps, state)

    /**
     * The index is capped at lastIndex, so on the last of four steps (index 3) the result is
     * steps[3] again rather than an out-of-range read. An empty list throws, since lastIndex is
     * then -1.
     */
    fun stepForward(steps: List<SetupStep>, state: MutableState<SetupStep>) =
        setCarType(state, steps[minOf(steps.indexOf(currentStep(state)) + 1, steps.lastIndex)])

    // Start driving: the draft is saved as the completed profile, the dashboard takes up its car.
    fun saveAndFinish(onDone: () -> Unit, draft: MutableState<SetupProfile>) {
        // The draft's value is read at this moment, so whatever was last written to the holder is
        // saved. onDone runs only after both DashboardModel calls return; if either throws, the
        // callback is skipped.
        DashboardModel.settings.completeProfile(currentDraft(draft))
        DashboardModel.refreshCar()
        onDone()
    }

    /**
     * Calls onDone with nothing saved, unlike saveAndFinish.
     */
    fun runCallback(onDone: () -> Unit) = onDone()
}

// The profile classes are Java: the steps' copies with the named fields replaced and the rest kept.
internal fun SetupProfile.copy(
    car: CarDetails = this.car, units: Units = this.units, language: String = this.language,
    region: RegionPrefs = this.region, adapter: AdapterPrefs = this.adapter,
) = SetupProfile.`copy$default`(this, 0, false, car, units, language, region, adapter, 0, false, 387, null)

/**
 * generationId, bodyCode, engineId, gearbox, isRightHandDrive and massKg are passed through from
 * the receiver, so only the six named fields can change through this helper. The inner call, given
 * all twelve values by position, goes to the twelve-argument copy and not back into this helper.
 */
internal fun CarDetails.copy(
    customName: String? = this.customName, tankL: Float? = this.tankL, tyreSize: String? = this.tyreSize,
    finalDrive: Float? = this.finalDrive, gearRatios: List<Float> = this.gearRatios, redlineRpm: Float? = this.redlineRpm,
) = copy(generationId, bodyCode, engineId, gearbox, customName, isRightHandDrive, tankL, tyreSize, finalDrive, gearRatios,
    massKg, redlineRpm)

/**
 * All three unit fields are parameters, so a call names only the unit being changed, as in
 * copy(speed = ...), and keeps the other two.
 */
internal fun Units.copy(speed: SpeedUnit = this.speed, volume: VolumeUnit = this.volume,
    temperature: TemperatureUnit = this.temperature) = copy(speed, volume, temperature)

/**
 * RegionStep makes every region edit through this helper, naming one field or, for a country tap,
 * three. livePrice is the only field here that cannot be null.
 */
internal fun RegionPrefs.copy(
    country: String? = this.country, currency: String? = this.currency, fuelPrice: Float? = this.fuelPrice,
    fuelType: String? = this.fuelType, livePrice: Boolean = this.livePrice,
) = copy(country, currency, fuelPrice, fuelType, livePrice)

/**
 * File-level spacing used by RegionStep's column, both FlowRows and all three Rows. It is separate
 * from the private value of the same name inside SetupWizardState.
 */
private val columnSpacing = Arrangement.spacedBy(Dimens.sectionGap)

/**
 * Everything shown is read from the given profile, apart from the typed price text. A change
 * appears on screen only once the caller passes the new profile from onChange back in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun RegionStep(
    profile: SetupProfile,
    onChange: (SetupProfile) -> Unit,
) {
    val region = profile.region
    // remember has no key, so the text is built once when the step enters composition: a stored
    // 1.85 shows as "1,85", and a null price shows as an empty field. Later outside changes to the
    // profile do not refresh it, and rejected text stays visible while the profile holds null.
    val fuelPrice = remember { mutableStateOf(region.fuelPrice?.let { formatFloat(it) }.orEmpty()) }
    // This is null when no country is chosen or findByCode does not recognise the stored one. The
    // code below treats null like a country without isLiveFuel.
    val selected = with(Country.Companion) { findByCode(region.country) }

    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = columnSpacing,
    ) {
        // Reads the country that findByCode found, so a stored code that is not recognised also
        // shows "not set".
        InfoRow(
            label = "Where and what money",
            value = selected?.let { "${it.name} · ${it.currency}" } ?: "not set",
        )
        Hint("Only Belgium and the Netherlands publish an official daily price the app can read; everywhere else you type yours in.")
        // With no country chosen yet, suggest the one the time zone points at.
        if (region.country == null) {
            // Only a hint: nothing is written to the profile, and the guessed country still has to
            // be picked from the row below.
            val guess = FuelPriceSource.detectRegion()
            if (guess != null) {
                Hint(
                    "This head unit's time zone points at " + guess.label +
                        ". Tap it below if that is where you buy fuel.",
                    color = DefaultColors.accent,
                )
            }
        }
        FlowRow(
            horizontalArrangement = columnSpacing,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The same list feeds the currency row further down.
            for (country in Country.getCountries()) {
                val label = country.name
                // No segment lights up when the stored code is null or not in the list. Example:
                // with livePrice true in a country that has isLiveFuel, tapping one without it
                // stores true && false = false. Tapping back does not restore true, so the
                // official price has to be picked again.
                val chosen = region.country == country.code
                // Picking a country also overwrites the currency with that country's own. The
                // official-price opt-in is kept only if the new country has isLiveFuel, so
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
                                    country = country.code,
                                    currency = country.currency,
                                    livePrice = region.livePrice && country.isLiveFuel,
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
            // CarValidator.parseFuelPrice(it) into the profile. Whenever that rejects the text,
            // the stored price becomes null, not the last good value.
            Field(
                label = "Fuel price per litre (" + CurrencyFormat.symbol(region.currency) + ")",
                value = fuelPrice.value,
                modifier = Modifier.weight(1f),
                keyboard = KeyboardType.Decimal,
                onValueChange = {
                    fuelPrice.value = it
                    onChange(profile.copy(region = profile.region.copy(fuelPrice = CarValidator.INSTANCE.parseFuelPrice(it))))
                },
            )
            Label("Fuel", modifier = Modifier.padding(horizontal = 8.dp))
            // fuelType is stored as the code, not the label. A null or any other stored value
            // leaves both segments unlit until one is tapped.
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
        // This gets the raw text and the result of the same parseFuelPrice call the input writes,
        // so the hint and the stored value judge the text alike.
        problemLine(
            fuelPrice.value,
            CarValidator.INSTANCE.parseFuelPrice(fuelPrice.value),
            "A price is a number between 0.30 and 5.00.",
        )
        // The two segments are complements: the first lights only when livePrice is true and the
        // country has isLiveFuel, and the second in every other case, so exactly one is lit. A
        // stored livePrice of true with an unrecognised country therefore shows the typed price as
        // chosen.
        Row(
            horizontalArrangement = columnSpacing,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Segment(
                label = "Today's official price",
                selected = region.livePrice && selected?.isLiveFuel == true,
                modifier = Modifier.weight(1f),
                onClick = {
                    // Only countries with an official price feed can switch it on.
                    if (selected != null && selected.isLiveFuel) {
                        onChange(profile.copy(region = profile.region.copy(livePrice = true)))
                    }
                },
            )
            // Always writes false, even when the country has no feed and the value is already
            // false.
            Segment(
                label = "The price I type in",
                selected = !region.livePrice || selected?.isLiveFuel != true,
                modifier = Modifier.weight(1f),
                onClick = {
                    onChange(profile.copy(region = profile.region.copy(livePrice = false)))
                },
            )
        }
        // Also shown with no country or an unrecognised one, since selected is then null.
        if (selected?.isLiveFuel != true) {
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
            Label("Currency", modifier = Modifier.padding(end = 8.dp))
            FlowRow(
                horizontalArrangement = columnSpacing,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // distinct keeps the first occurrence of each currency in country order, so
                // countries sharing a currency give a single segment. A tap here changes only the
                // currency, and a later country tap overwrites it with that country's own.
                for (currency in Country.getCountries().map { it.currency }.distinct()) {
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
 * The when has no else branch, so it compiles only while these branches cover every DongleState
 * value. ABSENT and CHECKING share the muted colour.
 */
fun dongleStateColor(state: DongleState): Color = when (state) {
    DongleState.ABSENT, DongleState.CHECKING -> DefaultColors.muted
    DongleState.NOT_ALLOWED -> DefaultColors.error
    DongleState.HELD -> DefaultColors.warning
    DongleState.READY -> DefaultColors.ok
}

/**
 * Swaps the point in Float.toString for a comma, so 1.85f gives "1,85". This text is what
 * problemLine passes to parseFuelPrice before the first edit.
 */
private fun formatFloat(value: Float): String = value.toString().replace('.', ',')
