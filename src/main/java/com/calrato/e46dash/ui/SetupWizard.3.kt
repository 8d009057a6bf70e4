package com.calrato.e46dash.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.car.CarCatalog
import app.car.CarProfile
import app.dashboard.DashboardModel
import app.zalrotia.AdapterPrefs
import app.zalrotia.CarDetails
import app.zalrotia.CarValueParser
import app.zalrotia.ConnectionMessages
import app.zalrotia.Language
import app.zalrotia.SetupProfile

// Spacing between the rows of a wizard step and between the options in a row.
private val stepSpacing = Arrangement.spacedBy(SpacingTokens.smallSpacing)

// ───────────────────────── THE CAR ─────────────────────────

@Composable
private fun problemLine(
    title: String, value: Any?, question: String
) {
    // A blank title hides the question even while the value is missing.
    if (!title.isBlank() && value == null)     // shown only while the value is still missing
        Hint(question, color = DashColors.muted)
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
            Language.entries.forEach { lang ->
                OptionChip(
                    lang.label,
                    Language.fromCode(setup.language) == lang,
                    Modifier.weight(1f)
                ) {
                    // Tapping an untranslated language leaves the stored choice unchanged, so the
                    // previous chip stays selected.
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
    if (n.isTranslated) {
        onChange(setup.copy(language = n.code))
    }
}

// ────────────────────────── helpers ──────────────────────────

private fun selectConnection(adapter: AdapterPrefs, connectionState: MutableState<String?>, flag: MutableState<Boolean>) {
    // Clears the previous connection message so it is not shown during the new attempt.
    connectionState.value = null
    val kind = adapter.kind
    when (kind) {
        "bt" -> {
            val address = adapter.address
            // A Bluetooth adapter without an address starts no connection, but the flag below is
            // still set.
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
            // Any unknown kind, including none chosen, drops the current connection.
            DashboardModel.disconnect()
        }
    }
    // Set after every branch, whether or not a connection was started.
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
    val car = setup.car
    val trimmedName = nameState.value.trim()
    // A name of only spaces counts as blank and clears the custom name.
    val name = if (trimmedName.length > 0) trimmedName else null
    val tank = if (tankState.value.isBlank()) null else CarValueParser.parseTankSize(tankState.value)
    val tyre = if (tyreState.value.isBlank()) null else CarValueParser.parseTyreSize(tyreState.value)
    val parsedRatios = CarValueParser.parseGearRatios(gearRatiosState.value)
    // Ratios that can't be read keep the ones already stored.
    val gearRatios = parsedRatios ?: setup.car.gearRatios
    onChange(
        setup.copy(
            car = car.copy(
                customName = name,
                tankL = tank,
                tyreSize = tyre,
                finalDrive = if (finalDriveState.value.isBlank()) null else CarValueParser.parseFinalDrive(finalDriveState.value),
                gearRatios = gearRatios,
                redlineRpm = if (!redlineState.value.isBlank()) CarValueParser.parseRedline(redlineState.value) else null
            )
        )
    )
}

private fun formatFloat(l: Float?): String {
    if (l == null) return ""
    // Whole values drop the decimal part, so 50.0 gives "50" while 62.5 stays "62.5". Null gives
    // an empty string.
    return if (l == l.toInt().toFloat()) l.toInt().toString() else l.toString()
}

private fun adapterSummary(adapter: AdapterPrefs): String {
    return when (adapter.kind) {
        "demo" -> "Demo drive"
        "usb" -> "K+DCAN USB cable"
        "bt" -> ConnectionMessages.adapterLabel(adapter.name, adapter.address)
        else -> "not set"
    }
}

private fun tankAndTyreLabel(car: CarDetails): String {
    val tank = car.tankL
    // The separator only appears when both parts are present. With neither part set, the label
    // reads "not set".
    val label = listOfNotNull(
        if (tank != null) formatFloat(tank.toFloat()) + " L" else null,
        car.tyreSize
    ).joinToString(" \u00b7 ")
    return if (label.length == 0) "not set" else label
}

// Prefers the catalogue's name for the chosen car, then the user's own name for it.
private fun carLabel(car: CarDetails, catalog: CarCatalog): String {
    // Falls back to the user's name when no profile matches or the profile has no full name.
    val profile = CarProfile.lookup(catalog, car.generationId, car.bodyCode, car.engineId, car.gearbox)
    if (profile != null) {
        val fullName = profile.fullName
        if (fullName != null) {
            return fullName
        }
    }
    return car.customName ?: "no car chosen yet"
}
