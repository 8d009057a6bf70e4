/*
 * Builds the Health screen, a tab row above one of four panels: a systems summary, engine and
 * module fault codes, a guided engine check, and a service plan. Each panel collects StateFlows
 * from DashboardModel, ServiceStore and TripStore with lifecycle-aware collection, so it
 * recomposes whenever the car data, alerts or service log change. Actions such as reading or
 * clearing codes run in coroutines from rememberCoroutineScope and report back through local
 * mutable state that drives the UI. Confirmation dialogs and the service editor are drawn as
 * full-size overlays in the same Box as their panel, so they cover it rather than opening a
 * separate window. Due states come from ServiceCatalog.status, computed from the service item, the
 * distance from TripStore and the current time in milliseconds.
 */
package com.calrato.e46dash.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.diag.ModuleScanner
import app.diag.ByteUtil.hex as toHex
import app.zalrotia.UnitConverter
import app.dashboard.AlertKind
import app.dashboard.AlertSeverity
import app.dashboard.DashboardModel
import app.dashboard.GaugeFormatter
import app.dashboard.DueState as DueLevel
import app.dashboard.HealthLevel
import app.dashboard.IdleCheck
import app.dashboard.LinkState
import app.dashboard.ServiceCatalog
import app.dashboard.ServiceItem
import app.dashboard.ServiceStore
import app.dashboard.TripStore

/**
 * Shared horizontal spacing of Dimens.gap between sibling buttons and fields in the rows below.
 */
private val rowSpacing = Arrangement.spacedBy(Dimens.gap)

/** Health screen: tab chips (the last open tab is remembered) and the selected panel below. */
@Composable
fun HealthScreen() {
    // Starts from the tab kept in SystemSelection, so the screen reopens on the last chosen tab; a
    // tap writes both this local state and the shared holder.
    var selected by remember { mutableStateOf(SystemSelection.instance.selected) }
    val services by ServiceStore.itemsState.collectAsStateWithLifecycle()
    val currentKm by TripStore.getDistanceFlow().collectAsStateWithLifecycle()
    // Read on every recomposition, so the due marker is as fresh as the last service-list or
    // distance change that triggered one.
    val now = System.currentTimeMillis()
    // Marks the Service tab when any service is overdue or due soon.
    val serviceDue = services.any {
        // The same status call the Service panel uses, so the tab marker and the list colours
        // agree.
        val level = ServiceCatalog.INSTANCE.status(it, currentKm, now).state
        level == DueLevel.OVERDUE || level == DueLevel.SOON
    }
    Column(Modifier.fillMaxSize()) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            for (tab in DiagnosticTab.entries) {
                // Only the Service tab changes its label, adding a bullet after two spaces while
                // an item is due; the other tabs always show their title.
                val label = if (tab == DiagnosticTab.SERVICE && serviceDue) "Service  •" else tab.title
                Segment(
                    label,
                    selected = tab == selected,
                    modifier = Modifier.widthIn(min = 140.dp),
                    onClick = {
                        selected = tab
                        SystemSelection.instance.selected = tab
                    },
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        // weight(1f) gives the panel all the height left below the tab row and spacer.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // Only the chosen panel is composed, so state kept with remember inside the other
            // panels, such as read fault codes or scan results, is dropped when the tab changes.
            when (selected) {
                DiagnosticTab.SYSTEMS -> SystemsPanel()
                // Engine codes and the module scan sit side by side, each taking half the width,
                // split by a vertical hairline.
                DiagnosticTab.CODES -> Row(Modifier.fillMaxSize()) {
                    FaultCodes(Modifier.weight(1f).fillMaxHeight())
                    Hairline(Modifier.padding(horizontal = 16.dp, vertical = 16.dp), vertical = true)
                    ModulesPanel(Modifier.weight(1f).fillMaxHeight())
                }
                DiagnosticTab.CHECK -> EngineCheckPanel()
                DiagnosticTab.SERVICE -> ServicePanel()
            }
        }
    }
}

/** Overview of the car's systems on the left; current alerts and the next services on the right. */
@Composable
private fun SystemsPanel() {
    // Read with .value instead of by so that the smart null checks below work on a plain local
    // snapshot.
    val state = DashboardModel.carState.collectAsStateWithLifecycle().value
    val link by DashboardModel.linkInfo.collectAsStateWithLifecycle()
    val alerts by DashboardModel.alerts.collectAsStateWithLifecycle()
    val services by ServiceStore.itemsState.collectAsStateWithLifecycle()
    val currentKm by TripStore.getDistanceFlow().collectAsStateWithLifecycle()
    // A missing rpm counts as 0, so the engine shows as off; for example 380 rpm is off and 750
    // rpm is running.
    val running = (state.rpm ?: 0f) > 400f
    val tyres = rememberTyreSensors()
    val alertKinds = alerts.map { it.id }
    // Cold-engine and fast-rising alerts outrank the temperature range; without either, coolant is
    // rated by rateTemperature between 60 and 108 °C.
    val coolant = if (AlertKind.ENGINE_COLD in alertKinds) {
        "Stays cold – thermostat?" to StatusLevel.WARN
    } else if (AlertKind.COOLANT_RISING in alertKinds) {
        "Climbing fast" to StatusLevel.WARN
    } else {
        rateTemperature(state.coolantC, 60f, 108f)
    }
    // Oil and gearbox oil use the same rating with their own limits: oil 60–130, gearbox 40–110.
    val oil = rateTemperature(state.oilC, 60f, 130f)
    val gearbox = rateTemperature(state.atfC, 40f, 110f)
    val volts = state.batteryV
    // Branches are checked in order, so charging is judged only when the voltage is known and at
    // least 12.2 V; for example 12.0 V running gives Not charging (BAD), 12.8 V running gives Weak
    // charging (WARN), 12.8 V off gives OK and 13.6 V gives Charging either way.
    val battery = when {
        volts == null -> "No data" to StatusLevel.NA
        volts < 12.2f -> (if (running) "Not charging" else "Low") to StatusLevel.BAD
        volts > 13.3f -> "Charging" to StatusLevel.OK
        running -> "Weak charging" to StatusLevel.WARN
        else -> "OK (engine off)" to StatusLevel.OK
    }
    val fuelPercent = state.fuelLevelPct
    // For example 5 % gives Reserve, 6 % gives Low because it is not below 6, and 12 % gives OK.
    val fuel = when {
        fuelPercent == null -> "No data" to StatusLevel.NA
        fuelPercent < 6f -> "Reserve" to StatusLevel.BAD
        fuelPercent < 12f -> "Low" to StatusLevel.WARN
        else -> "OK" to StatusLevel.OK
    }
    val trim = state.ltftPct
    // Long-term fuel trim is OK from -10 % to +10 % inclusive; 10.5 % gives Running lean and -11 %
    // gives Running rich.
    val mixture = when {
        trim == null -> "No data" to StatusLevel.NA
        trim > 10f -> "Running lean" to StatusLevel.WARN
        trim < -10f -> "Running rich" to StatusLevel.WARN
        else -> "OK" to StatusLevel.OK
    }
    // Unit setting read once per recomposition; each temperature line formats its value and adds
    // the matching unit label.
    val units = DashboardModel.settings.units
    val engineLine = DashValue(
        "Engine",
        if (running) "Running" else "Off",
        formatRpm(state.rpm) + " rpm",
        if (running) StatusLevel.OK else StatusLevel.NA,
    )
    val coolantLine = DashValue(
        "Coolant",
        coolant.first,
        GaugeFormatter.INSTANCE.formatTemperature(state.coolantC, units) + " " + UnitConverter.INSTANCE.getTemperatureUnit(units),
        coolant.second,
    )
    val oilLine = DashValue(
        "Engine oil",
        oil.first,
        GaugeFormatter.INSTANCE.formatTemperature(state.oilC, units) + " " + UnitConverter.INSTANCE.getTemperatureUnit(units),
        oil.second,
    )
    val batteryLine = DashValue("Battery", battery.first, state.batteryV.formatted(1) + " V", battery.second)
    val fuelLine = DashValue("Fuel", fuel.first, state.fuelLevelPct.formatted() + " %", fuel.second)
    val mixtureLine = DashValue("Fuel mixture", mixture.first, state.ltftPct.formatted(1) + " %", mixture.second)
    val gearboxLine = DashValue(
        "Gearbox oil",
        gearbox.first,
        GaugeFormatter.INSTANCE.formatTemperature(state.atfC, units) + " " + UnitConverter.INSTANCE.getTemperatureUnit(units),
        gearbox.second,
    )
    // A null result means no tyre sensor reading is available, so the line points to the setup
    // screen instead of showing pressures.
    val lowest = lowestTyre(tyres)
    val tyreLine = if (lowest == null) {
        DashValue("Tyres", "No sensors", "Setup → Tyres", StatusLevel.NA)
    } else if (lowest.isLow) {
        DashValue(
            "Tyres",
            "Low: " + lowest.wheel.lowercase(Locale.ROOT),
            lowest.bar.formatted(1) + " bar",
            StatusLevel.BAD,
        )
    } else {
        // Tyres without a reading are skipped, so the OK line spans only the wheels that reported,
        // for example 2.3–2.5 bar.
        val pressures = tyres.mapNotNull { it.reading?.bar }
        DashValue(
            "Tyres",
            "OK",
            pressures.minOrNull().formatted(1) + "–" + pressures.maxOrNull().formatted(1) + " bar",
            StatusLevel.OK,
        )
    }
    // Exhaustive over LinkState, so a new state will not compile until it gets a label here.
    val linkStatus = when (link.state) {
        LinkState.CONNECTED -> "Connected"
        LinkState.CONNECTING -> "Connecting"
        LinkState.ERROR -> "Problem"
        LinkState.IDLE -> "Off"
    }
    val linkDetail = link.source + " · " + link.hz.formatted(1) + " Hz"
    // IDLE and any other state fall to NA, giving a neutral dot.
    val linkLevel = when (link.state) {
        LinkState.CONNECTED -> StatusLevel.OK
        LinkState.CONNECTING -> StatusLevel.WARN
        LinkState.ERROR -> StatusLevel.BAD
        else -> StatusLevel.NA
    }
    // The order of this list is the order of the rows on screen.
    val lines = listOf(
        engineLine,
        coolantLine,
        oilLine,
        batteryLine,
        fuelLine,
        mixtureLine,
        gearboxLine,
        tyreLine,
        DashValue("Data link", linkStatus, linkDetail, linkLevel),
    )

    Row(Modifier.fillMaxSize()) {
        Column(Modifier.weight(1f).fillMaxHeight().padding(horizontal = 4.dp)) {
            // Only BAD lines switch the header to Needs attention; WARN lines such as weak
            // charging still read All fine.
            val needsAttention = lines.any { it.level == StatusLevel.BAD }
            CardTitle(
                "Car systems",
                detail = if (needsAttention) "Needs attention" else "All fine",
                detailColor = if (needsAttention) DashColors.red else DashColors.green,
            )
            Spacer(Modifier.height(6.dp))
            lines.forEachIndexed { index, line ->
                if (index > 0) Hairline(color = DashColors.line.copy(alpha = 0.6f))
                // Every row gets weight(1f), so the nine rows split the column height evenly and
                // the column does not scroll.
                Row(Modifier.fillMaxWidth().weight(1f), verticalAlignment = Alignment.CenterVertically) {
                    Dot(line.level.color, 12.dp)
                    Text(
                        line.label,
                        Modifier.padding(start = 14.dp).weight(1f),
                        maxLines = 1,
                        style = textStyle(16f, DashColors.text),
                    )
                    // OK statuses use the normal text colour so that only problems stand out in
                    // their level colour.
                    Text(
                        line.status,
                        maxLines = 1,
                        style = textStyle(
                            16f,
                            if (line.level == StatusLevel.OK) DashColors.text else line.level.color,
                            FontWeight.Bold,
                        ),
                    )
                    // Width held between 90 and 170 dp keeps the value column aligned, and longer
                    // text is cut with an ellipsis.
                    Text(
                        line.value,
                        Modifier.widthIn(90.dp, 170.dp).padding(start = 12.dp),
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = valueStyle(16f, DashColors.muted, FontWeight.Medium),
                    )
                }
            }
        }
        Hairline(Modifier.padding(horizontal = 16.dp, vertical = 16.dp), vertical = true)
        // This side scrolls because the number of alerts has no fixed limit.
        Column(
            Modifier.weight(1f).fillMaxHeight().padding(horizontal = 4.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            CardTitle("Right now")
            // The green message appears only when the alert list is empty; otherwise each alert
            // gets a dot and text in its severity colour.
            if (alerts.isEmpty()) {
                Text("Nothing needs attention ✓", style = textStyle(18f, DashColors.green, FontWeight.Bold))
            }
            for (alert in alerts) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Dot(alertColor(alert.level), 12.dp)
                    Text(
                        alert.shortText,
                        Modifier.padding(start = 12.dp),
                        style = textStyle(16f, alertColor(alert.level), FontWeight.Bold),
                    )
                }
            }
            Hairline()
            CardTitle("Next service")
            // In the ranking below each item scores min(kmLeft / 40, daysLeft) with integer
            // division and a missing value as Int.MAX_VALUE; for example 2,000 km and 30 days left
            // scores min(50, 30) = 30, and a negative kmLeft would sort first.
            val now = System.currentTimeMillis()
            // The three logged services closest to being due; 40 km count as roughly one day.
            val upcoming = services
                .map { it to ServiceCatalog.INSTANCE.status(it, currentKm, now) }
                .filter { it.second.state != DueLevel.NOT_LOGGED }
                .sortedBy { minOf((it.second.kmLeft ?: Int.MAX_VALUE) / 40, it.second.daysLeft ?: Int.MAX_VALUE) }
                .take(3)
            // Empty when nothing has been logged yet, since NOT_LOGGED items are filtered out.
            if (upcoming.isEmpty()) {
                HintText("Log your last services in Health → Service and the app counts down to the next ones.")
            }
            for ((item, status) in upcoming) {
                // A leading "In " is dropped from the status text to fit the short value column;
                // other wording is shown unchanged.
                InfoRow(item.name, status.describe().removePrefix("In "), valueColor = dueColor(status.state))
            }
        }
    }
}

/**
 * Rates a temperature against an inclusive OK band: below low is Cold (INFO), above high is Too
 * hot (BAD), null is No data; with 60 and 108, a value of 108 is OK and 108.5 is Too hot.
 */
private fun rateTemperature(value: Float?, low: Float, high: Float): Pair<String, StatusLevel> {
    if (value == null) return "No data" to StatusLevel.NA
    if (value < low) return "Cold" to StatusLevel.INFO
    if (value > high) return "Too hot" to StatusLevel.BAD
    return "OK" to StatusLevel.OK
}

/** Reads and clears the engine's own fault codes. */
@Composable
private fun FaultCodes(modifier: Modifier) {
    // Coroutines launched here are cancelled when the panel leaves the composition, for example on
    // a tab change.
    val scope = rememberCoroutineScope()
    // null means not read yet, while an empty list means read and none stored; the header and
    // hints depend on telling these apart.
    var codes by remember { mutableStateOf<List<String>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // True while a read or clear runs; it disables both buttons so a second request cannot start
    // alongside it.
    var reading by remember { mutableStateOf(false) }
    // Controls the confirmation overlay drawn above the list in the same Box.
    var confirmClear by remember { mutableStateOf(false) }
    Box(modifier) {
        Column(
            Modifier.fillMaxSize().padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Copied to a local val so the delegated state can be smart-cast in the checks below.
            val found = codes
            CardTitle(
                "Engine",
                detail = if (found != null) {
                    if (found.isEmpty()) "none" else "${found.size} found"
                } else {
                    "not read yet"
                },
            )
            Row(horizontalArrangement = rowSpacing) {
                AppButton(
                    if (reading) "Reading…" else "Read codes",
                    modifier = Modifier.weight(1f),
                    enabled = !reading,
                    primary = true,
                    onClick = {
                        scope.launch {
                            // A new read also closes an open confirmation and clears the last
                            // error before calling the car.
                            reading = true
                            confirmClear = false
                            error = null
                            // On failure the previous code list stays on screen and only the error
                            // message is set; a failure with no message leaves error null, so no
                            // hint appears.
                            runCatching { DashboardModel.readFaultCodes() }
                                .onSuccess { codes = it }
                                .onFailure { error = it.message }
                            // Reset after both outcomes, so the buttons become enabled again.
                            reading = false
                        }
                    },
                )
                // Only opens the confirmation; nothing is sent to the car until it is confirmed.
                AppButton(
                    "Clear codes…",
                    modifier = Modifier.weight(1f),
                    color = DashColors.muted,
                    enabled = !reading,
                    onClick = { confirmClear = true },
                )
            }
            // Priority: the reading hint first, then the no-codes message for an empty list, then
            // the first-use hint while nothing has been read.
            if (reading) {
                HintText("Talking to the car…", color = DashColors.amber)
            } else if (codes?.isEmpty() == true) {
                Text(
                    "No fault codes stored ✓",
                    overflow = TextOverflow.Visible,
                    style = textStyle(18f, DashColors.green, FontWeight.Bold)
                        .copy(shadow = glowShadow(DashColors.green, 8f, 0.5f)),
                )
            } else if (codes == null) {
                HintText("Press Read codes with the ignition on.")
            }
            // An error is shown under whichever status line is visible, including after a
            // successful earlier read.
            error?.let { HintText(it) }
            // Takes the height left in the column, so a long code list scrolls inside it.
            LazyColumn(Modifier.weight(1f)) {
                items(codes ?: emptyList()) { code ->
                    Text(code, style = textStyle(16f, DashColors.text))
                }
            }
        }
        // Drawn after the Column in the same Box, so it covers the code list until it is confirmed
        // or cancelled.
        if (confirmClear) {
            Column(
                Modifier.fillMaxSize()
                    .clip(cornerShape())
                    .background(DashColors.card)
                    .border(1.dp, DashColors.red.copy(alpha = 0.8f), cornerShape())
                    .padding(Dimens.cardPadding),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text("Clear the engine's fault codes?", style = textStyle(20f, DashColors.text, FontWeight.Bold))
                listOf(
                    "Turns off the check-engine light",
                    "Erases stored and pending codes and freeze-frame data",
                    "Resets the emissions readiness monitors – the inspection needs them ready again",
                    "If the fault is still there, the code comes back",
                ).forEach {
                    Text("•  $it", style = textStyle(16f, DashColors.text))
                }
                Text("Engine off, ignition on.", style = textStyle(16f, DashColors.amber, FontWeight.SemiBold))
                // Pushes the buttons to the bottom of the overlay.
                Spacer(Modifier.weight(1f))
                Row(horizontalArrangement = rowSpacing) {
                    AppButton(
                        "Yes, clear codes",
                        modifier = Modifier.weight(1f),
                        color = DashColors.red,
                        primary = true,
                        onClick = {
                            scope.launch {
                                // The dialog closes right away, and the reading flag shows
                                // progress while the clear and the following read run.
                                confirmClear = false
                                reading = true
                                error = null
                                // Clear and re-read share one runCatching: if the clear fails, the
                                // read is skipped and the old list stays; if both succeed, the
                                // list shows what the car still reports.
                                runCatching {
                                    DashboardModel.clearFaultCodes()
                                    DashboardModel.readFaultCodes()
                                }
                                    .onSuccess { codes = it }
                                    .onFailure { error = it.message }
                                reading = false
                            }
                        },
                    )
                    AppButton(
                        "Cancel",
                        modifier = Modifier.weight(1f),
                        color = DashColors.text,
                        onClick = { confirmClear = false },
                    )
                }
            }
        }
    }
}

/** Scans the other control modules over the K+DCAN cable (DS2 cars only) and clears their faults. */
@Composable
private fun ModulesPanel(modifier: Modifier) {
    // Scope for the scan and clear coroutines; they are cancelled when the panel leaves the
    // composition.
    val scope = rememberCoroutineScope()
    var results by remember { mutableStateOf<List<ModuleScanner.Result>?>(null) }
    var scanning by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // The module waiting for confirmation; non-null shows the clear overlay.
    var pendingClear by remember { mutableStateOf<ModuleScanner.Module?>(null) }
    val profile by DashboardModel.profile.collectAsStateWithLifecycle()

    // Local function so both the scan button and the post-clear refresh start a scan the same way,
    // each in its own coroutine.
    fun scan() = scope.launch {
        scanning = true
        error = null
        // Earlier results stay on screen until this scan delivers its first module, which then
        // replaces them.
        val found = ArrayList<ModuleScanner.Result>()
        // The callback fires once per module, so rows appear one by one while the scan runs;
        // outcome is a Result, so failure comes back as a value and is not thrown here.
        val outcome = DashboardModel.scanModules { result ->
            found.add(result)
            // A fresh copy is published each time, so the state holds a snapshot instead of the
            // list that keeps growing.
            results = found.toList()
        }
        // Uses a fallback text when the exception has no message.
        outcome.exceptionOrNull()?.let { error = it.message ?: "No answer from the cable" }
        scanning = false
    }

    // A null profile still shows the scanner; only a known generation without ds2 gets the notice
    // below.
    val protocol = profile?.generation
    if (protocol != null && !protocol.ds2) {
        Column(modifier.padding(horizontal = 4.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            CardTitle("Every other module", detail = "not for this BMW")
            HintText(
                "Reading every module works on BMWs that talk BMW's older DS2 protocol over the K+DCAN cable (about 1995–2007: E36, E38, E39, E46, E53, Z3, Z8). " +
                    profile?.fullName +
                    " uses BMW's newer protocols, which this app can't read yet. The engine's own fault codes, on the left, work on every BMW.",
                color = DashColors.text,
            )
        }
        // Early return inside the composable, so for these cars the scanner UI below is never
        // composed.
        return
    }

    Box(modifier) {
        Column(
            Modifier.fillMaxSize().padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // null until the first result arrives, which drives the header's cable, no-faults or
            // fault-count text.
            val faultCount = results?.count { it.status == ModuleScanner.Status.FAULTS }
            CardTitle(
                "Every other module",
                detail = if (scanning) {
                    "reading…"
                } else if (faultCount == null) {
                    "K+DCAN cable"
                } else if (faultCount == 0) {
                    "no faults"
                } else {
                    "$faultCount with faults"
                },
                detailColor = if ((faultCount ?: 0) > 0) DashColors.red else DashColors.muted,
            )
            // Disabled during a scan and during a clear, since both set scanning.
            AppButton(
                if (scanning) "Reading the modules…" else "Scan all modules",
                modifier = Modifier.fillMaxWidth(),
                enabled = !scanning,
                primary = true,
                onClick = { scan() },
            )
            error?.let { HintText(it, color = DashColors.amber) }
            LazyColumn(Modifier.weight(1f)) {
                // Each row is keyed by module.key, which LazyColumn requires to be unique within
                // the list.
                items(results ?: emptyList(), key = { it.module.key }) { result ->
                    ModuleRow(result, onClear = { pendingClear = result.module })
                }
            }
            // The introduction shows only before any results exist; once there are results, or
            // while scanning, the note about raw bytes is shown.
            if (results == null && !scanning) {
                HintText("Gearbox, ABS/DSC, airbag, instrument cluster, lights, climate and body. Live data pauses for about 10 s while it reads, ignition on.")
            } else {
                HintText("Which code means what is in BMW's own files, which aren't public: the raw bytes are shown so a workshop or INPA can look them up.")
            }
        }
        // The module is captured here, so the clear below still targets it after pendingClear is
        // reset to null.
        pendingClear?.let { module ->
            Column(
                Modifier.fillMaxSize()
                    .clip(cornerShape())
                    .background(DashColors.card)
                    .border(1.dp, DashColors.red.copy(alpha = 0.8f), cornerShape())
                    .padding(Dimens.cardPadding),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Text(
                    "Clear the faults of the " + module.name.lowercase(Locale.ROOT) + "?",
                    style = textStyle(20f, DashColors.text, FontWeight.Bold),
                )
                Text(
                    "•  Turns its warning light off if the fault is gone (for the airbag or ABS/DSC light, fix the cause first)",
                    style = textStyle(16f, DashColors.text),
                )
                Text("•  If the fault is still there, it comes back", style = textStyle(16f, DashColors.text))
                Text("Engine off, ignition on.", style = textStyle(16f, DashColors.amber, FontWeight.SemiBold))
                Spacer(Modifier.weight(1f))
                Row(horizontalArrangement = rowSpacing) {
                    // Closes the dialog first, then runs the clear and starts a fresh scan so the
                    // list shows the module's state after clearing.
                    AppButton(
                        "Yes, clear",
                        modifier = Modifier.weight(1f),
                        color = DashColors.red,
                        enabled = !scanning,
                        primary = true,
                        onClick = {
                            pendingClear = null
                            scope.launch {
                                // scanning is set back to false before scan() runs, and scan()
                                // sets it true again inside its own coroutine.
                                scanning = true
                                error = null
                                runCatching { DashboardModel.clearModule(module) }
                                    .onFailure { error = it.message ?: "No answer from the cable" }
                                scanning = false
                                scan()
                            }
                        },
                    )
                    AppButton(
                        "Cancel",
                        modifier = Modifier.weight(1f),
                        color = DashColors.text,
                        onClick = { pendingClear = null },
                    )
                }
            }
        }
    }
}

/** One scanned module: status dot, name, details and raw fault bytes, status text and a clear action. */
@Composable
private fun ModuleRow(result: ModuleScanner.Result, onClear: () -> Unit) {
    // Exhaustive mapping from scan status to status text and dot colour.
    val (label, color) = when (result.status) {
        ModuleScanner.Status.NOT_FOUND -> "not found" to DashColors.grey
        ModuleScanner.Status.NO_FAULTS -> "no faults ✓" to DashColors.green
        ModuleScanner.Status.FAULTS -> "faults stored" to DashColors.red
        ModuleScanner.Status.UNREADABLE -> "answers, can't read faults" to DashColors.amber
    }
    Row(
        Modifier.fillMaxWidth().heightIn(min = 52.dp).padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Dot(color, 12.dp)
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            Text(result.module.name, maxLines = 1, style = textStyle(16f, DashColors.text))
            // Raw bytes, as hex text, are shown only for modules with stored faults; other
            // statuses never show data.
            val raw = result.data
                ?.takeIf { result.status == ModuleScanner.Status.FAULTS }
                ?.let { "data " + toHex(it) }
            // listOfNotNull drops a missing detail or missing bytes, so the separator appears only
            // when both exist, and nothing is drawn when both are absent.
            val detail = listOfNotNull(result.detail, raw).joinToString(" · ")
            if (detail.isNotEmpty()) {
                SmallText(detail, Modifier.padding(top = 2.dp))
            }
        }
        Text(label, maxLines = 1, style = textStyle(16f, color, FontWeight.Bold))
        // The clear action exists only for modules with stored faults, with a minimum height of 48
        // dp as the touch target.
        if (result.status == ModuleScanner.Status.FAULTS) {
            Text(
                "Clear…",
                Modifier.heightIn(min = 48.dp)
                    .clickable(onClick = onClear)
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                style = textStyle(16f, DashColors.muted),
            )
        }
    }
    // Divider after every row, including the last one.
    Hairline(color = DashColors.line.copy(alpha = 0.5f))
}

/** Guided idle and 2,500 rpm check with its results. */
@Composable
private fun EngineCheckPanel() {
    // Collected as a whole state object; the when below picks the layout for each state.
    val state by DashboardModel.checkState.collectAsStateWithLifecycle()
    Row(Modifier.fillMaxSize()) {
        Column(
            Modifier.weight(0.42f).fillMaxHeight().padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            CardTitle("Engine check", detail = "about 1 minute")
            listOf(
                "1.  Engine warm (drive 10 minutes first), parked, in P or N.",
                "2.  Foot off the pedal: 30 seconds at idle.",
                "3.  Then hold about 2,500 rpm for 12 seconds.",
            ).forEach {
                Text(it, style = textStyle(16f, DashColors.text))
            }
            Spacer(Modifier.weight(1f))
            // Stop is offered only during the running phases, Idle and Revs; in every other state
            // the button starts the check, labelled Run again after a finished one.
            if (state !is IdleCheck.State.Idle && state !is IdleCheck.State.Revs) {
                AppButton(
                    if (state is IdleCheck.State.Done) "Run again" else "Start the check",
                    modifier = Modifier.fillMaxWidth(),
                    primary = true,
                    onClick = { DashboardModel.startCheck() },
                )
            } else {
                AppButton(
                    "Stop",
                    modifier = Modifier.fillMaxWidth(),
                    color = DashColors.muted,
                    onClick = { DashboardModel.stopCheck() },
                )
            }
            HintText("Uses the standard engine data (fuel trims, air flow, idle speed, voltage). It reads; it never changes anything.")
        }
        Hairline(Modifier.padding(horizontal = 16.dp, vertical = 16.dp), vertical = true)
        Column(
            Modifier.weight(0.58f).fillMaxHeight().padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Bound to current so each branch can smart-cast to its state type and read its
            // fields.
            when (val current = state) {
                // Off is matched against the single value IdleCheck.State.Off.OFF rather than by
                // type.
                IdleCheck.State.Off.OFF -> {
                    HintText("Results appear here: idle smoothness, fuel mixture, air-flow sensor and charging, each with what it means.")
                }
                is IdleCheck.State.Idle -> {
                    Text("Idle – foot off the pedal", style = textStyle(22f, DashColors.accent, FontWeight.Bold))
                    ValueUnit(current.secondsLeft.toString(), "s left", 48f, DashColors.text, DashColors.accent)
                }
                is IdleCheck.State.Revs -> {
                    Text("Now hold about 2,500 rpm", style = textStyle(22f, DashColors.accent, FontWeight.Bold))
                    // A missing rpm counts as 0 for the colour test, while formatRpm shows it as
                    // "--".
                    val rpm = current.rpm ?: 0f
                    // The reading turns green inside 2,200–2,800 rpm inclusive; for example 2,150
                    // stays in the normal text colour.
                    ValueUnit(
                        formatRpm(current.rpm),
                        "rpm",
                        48f,
                        if (rpm >= 2200f && rpm <= 2800f) DashColors.green else DashColors.text,
                        DashColors.accent,
                    )
                    // Progress toward 12 seconds in the band; 6 seconds fills the bar to 6 / 12 =
                    // 0.5.
                    SmallText("${current.secondsInBand} of 12 s in the band")
                    FillBar(current.secondsInBand / 12f, Modifier.fillMaxWidth().height(12.dp))
                }
                is IdleCheck.State.Stopped -> {
                    // withReason() supplies the text shown when the check has stopped.
                    Text(current.withReason(), style = textStyle(17f, DashColors.amber, FontWeight.Bold))
                }
                is IdleCheck.State.Done -> {
                    // One block per result line, separated by hairlines, each with a coloured dot,
                    // title, value and its meaning underneath.
                    current.lines.forEachIndexed { index, line ->
                        if (index > 0) Hairline(color = DashColors.line.copy(alpha = 0.5f))
                        // Exhaustive over HealthLevel, so a new level needs a colour here before
                        // it compiles.
                        val color = when (line.verdict) {
                            HealthLevel.OK -> DashColors.green
                            HealthLevel.WATCH -> DashColors.amber
                            HealthLevel.PROBLEM -> DashColors.red
                            HealthLevel.NO_DATA -> DashColors.grey
                        }
                        Row {
                            Dot(color, 12.dp)
                            Column(Modifier.padding(start = 12.dp)) {
                                Row {
                                    Text(
                                        line.title,
                                        Modifier.weight(1f),
                                        style = textStyle(16f, DashColors.text, FontWeight.Bold),
                                    )
                                    Text(line.value, style = valueStyle(16f, color, FontWeight.Bold))
                                }
                                Text(line.meaning, style = textStyle(16f, DashColors.muted))
                            }
                        }
                    }
                }
            }
        }
    }
}

/** Service plan with the due state of every item and an editor for intervals and the last service. */
@Composable
private fun ServicePanel() {
    // Service items and distance are collected separately, so a change to either one recomputes
    // every row's status.
    val services by ServiceStore.itemsState.collectAsStateWithLifecycle()
    val currentKm by TripStore.getDistanceFlow().collectAsStateWithLifecycle()
    val odometerKm by TripStore.getOdometerFlow().collectAsStateWithLifecycle()
    // The item being edited; non-null shows the editor overlay above the list.
    var editing by remember { mutableStateOf<ServiceItem?>(null) }
    // Time base for the due states, so states that depend on the date change without other input.
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Refreshes the due states once a minute.
    LaunchedEffect(Unit) {
        // Runs until the panel leaves the composition, when LaunchedEffect cancels it during
        // delay.
        while (true) {
            delay(60_000L)
            now = System.currentTimeMillis()
        }
    }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The odometer is shown with grouping and no decimals, for example 184523.4 as
                // "184,523 km"; when it is not set, the header points to vehicle setup.
                CardTitle(
                    "Service plan",
                    Modifier.weight(1f),
                    detail = odometerKm?.let { "odometer " + String.format(Locale.US, "%,.0f km", it) }
                        ?: "odometer not set (Setup → Vehicle)",
                )
            }
            Spacer(Modifier.height(6.dp))
            LazyColumn(Modifier.weight(1f)) {
                items(services, key = { it.id }) { item ->
                    val status = ServiceCatalog.INSTANCE.status(item, currentKm, now)
                    // Each row is keyed by item id, so its status is computed from the shared now
                    // and currentKm.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        InfoRow(item.name, status.describe(), Modifier.weight(1f), valueColor = dueColor(status.state))
                        // Acts straight away with no confirmation, passing only the item's id.
                        AppButton("Done", onClick = { ServiceStore.resetPrice(item.id) })
                        // Opens the editor for this item; the list stays below it in the Box.
                        AppButton("Change", onClick = { editing = item })
                    }
                }
            }
            HintText("Done = done today at the current odometer. Intervals are typical values – match them to your service book with Change.")
        }
        // Drawn after the list in the same Box, so it covers the whole panel; the last-km field is
        // locked when no odometer is set.
        editing?.let { item ->
            ServiceEditor(item, odometerSet = odometerKm != null, onClose = { editing = null })
        }
    }
}

/** Edits a service's intervals and logs when and at which mileage it was last done. */
@Composable
private fun ServiceEditor(item: ServiceItem, odometerSet: Boolean, onClose: () -> Unit) {
    // remember(item) resets all four fields when a different item is opened; intervals start from
    // the stored values, while last km and date start empty.
    var everyKm by remember(item) { mutableStateOf(item.everyKm?.toString() ?: "") }
    var everyMonths by remember(item) { mutableStateOf(item.everyMonths?.toString() ?: "") }
    var lastKm by remember(item) { mutableStateOf("") }
    var lastDate by remember(item) { mutableStateOf("") }
    // Non-lenient, so impossible dates such as 31-2-2026 or month 13 fail to parse instead of
    // rolling over; the parse result is midnight in the default time zone.
    val dateFormat = remember { SimpleDateFormat("d-M-yyyy", Locale.US).apply { isLenient = false } }
    // A blank field yields null; a parse exception is caught by runCatching and also yields null.
    val lastDateMillis = lastDate.takeUnless { it.isBlank() }?.let {
        runCatching { dateFormat.parse(it.trim())?.time }.getOrNull()
    }
    // Invalid only when something was typed and it either fails to parse or lies in the future;
    // this disables Save and shows the hint.
    val dateInvalid = !lastDate.isBlank() && (lastDateMillis == null || lastDateMillis > System.currentTimeMillis())
    Column(
        Modifier.fillMaxSize()
            .clip(cornerShape())
            .background(DashColors.card)
            .border(1.dp, DashColors.line, cornerShape())
            .padding(Dimens.cardPadding),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(item.name, style = textStyle(20f, DashColors.text, FontWeight.Bold))
        Row(horizontalArrangement = rowSpacing) {
            // Keystrokes are filtered to digits, so the field can never hold a sign or separator.
            Field(
                "Every … km (empty = no limit)",
                everyKm,
                Modifier.weight(1f),
                KeyboardType.Number,
                onValueChange = { everyKm = it.filter { c -> c.isDigit() } },
            )
            Field(
                "Every … months (empty = no limit)",
                everyMonths,
                Modifier.weight(1f),
                KeyboardType.Number,
                onValueChange = { everyMonths = it.filter { c -> c.isDigit() } },
            )
        }
        Row(horizontalArrangement = rowSpacing) {
            // Input is dropped when the odometer is not set, so lastKm stays empty and no mileage
            // can be saved.
            Field(
                if (odometerSet) "Last done at … km (odometer)" else "Last done at km: set the odometer first",
                lastKm,
                Modifier.weight(1f),
                KeyboardType.Number,
                onValueChange = { if (odometerSet) lastKm = it.filter { c -> c.isDigit() } },
            )
            Field(
                "Last done on (day-month-year)",
                lastDate,
                Modifier.weight(1f),
                KeyboardType.Text,
                onValueChange = { lastDate = it },
            )
        }
        // Shown only while the date is invalid, next to the disabled Save button.
        if (dateInvalid) {
            HintText("Write the date like 14-3-2026 (not in the future).", color = DashColors.amber)
        }
        Spacer(Modifier.weight(1f))
        Row(horizontalArrangement = rowSpacing) {
            // Interval text that is empty, 0 or too large for an Int becomes null through
            // toIntOrNull and takeIf, which stores no limit for that interval.
            AppButton(
                "Save",
                modifier = Modifier.weight(1f),
                enabled = !dateInvalid,
                primary = true,
                onClick = {
                    ServiceStore.setRange(
                        item.id,
                        everyKm.toIntOrNull()?.takeIf { it > 0 },
                        everyMonths.toIntOrNull()?.takeIf { it > 0 },
                    )
                    if (!lastKm.isBlank() || lastDateMillis != null) {
                        // Called only when a mileage or a valid date was entered; either may be
                        // null, and the mileage goes through as a Double.
                        ServiceStore.adjustValue(item.id, lastKm.toDoubleOrNull(), lastDateMillis)
                    }
                    onClose()
                },
            )
            AppButton(
                "Cancel",
                modifier = Modifier.weight(1f),
                color = DashColors.text,
                onClick = onClose,
            )
        }
    }
}

/**
 * Builds a Color from the raw value returned by levelColor for this severity, converted to ULong.
 */
private fun alertColor(level: AlertSeverity) = Color(ComponentsKt.levelColor(level).toULong())

/**
 * Cuts the fraction off before formatting with grouping, so 2499.7 shows as "2,499"; null shows as
 * "--".
 */
private fun formatRpm(rpm: Float?) = rpm?.let { String.format(Locale.US, "%,d", it.toInt()) } ?: "--"

/**
 * Nullable receiver, so callers can pass missing readings straight through; it delegates to
 * formatFloat with 0 decimals by default.
 */
private fun Float?.formatted(decimals: Int = 0) = formatFloat(this, decimals)

/**
 * Exhaustive colour mapping for due states: overdue red, soon amber, OK in normal text and not
 * logged muted.
 */
private fun dueColor(level: DueLevel): Color = when (level) {
    DueLevel.OVERDUE -> DashColors.red
    DueLevel.SOON -> DashColors.amber
    DueLevel.OK -> DashColors.text
    DueLevel.NOT_LOGGED -> DashColors.muted
}
