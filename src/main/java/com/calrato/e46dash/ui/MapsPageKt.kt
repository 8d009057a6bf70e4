/*
 * Builds the Compose screens that show the phone-link state beside the car data. MapsPage lays out
 * the main area and a folding side panel. PhoneArea draws a map backdrop under a status card with
 * action buttons, and PhonePanel is a scrolling settings page. Each screen reads ConnectionFacade
 * flows and folds them with resolveStatus into one Status value, which picks the texts, colours
 * and buttons. Permission and installed-app checks are cached with remember, keyed on a counter
 * that is bumped on every resume, so they run again after the user returns from a system screen.
 */
package com.calrato.e46dash.ui

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrato.e46dash.R
import com.calrato.e46dash.overlay.CarOverlayService
import com.calrato.e46dash.panel.PanelController
import app.map.ConnectionFacade
import com.calrato.e46dash.phone.DisplayGeometry
import app.map.InstalledApps
import com.calrato.e46dash.phone.OverlayBarSettings
import app.map.MapPackStatus
import com.calrato.e46dash.ui.AppSection as DashSection
import map.MapAvailability
import com.calrato.e46dash.settings.AppSettings
import kotlinx.coroutines.delay

/** What keeps the phone from connecting, when something does. */
private enum class PhoneBlocker { BLUETOOTH, PAUSED, STOPPED }

/**
 * Settings-style page with the resolved status, connect or disconnect buttons, the link check and,
 * only when other phone-link apps are installed, a list of them with overlay bar controls. While
 * phoneScreen is set, PhoneScreen replaces the whole page.
 */
@Composable
fun PhonePanel() {
    val context = LocalContext.current
    // Null when the context is not an Activity; showMapFromActivity and enableWirelessMode then do
    // nothing, because they use ?.let.
    val activity = context as? Activity
    val usb by ConnectionFacade.INSTANCE.connectionStateFlow(context).collectAsStateWithLifecycle()
    // Read directly rather than collected, so this value is re-read only when something else makes
    // the composable recompose.
    val wireless = ConnectionFacade.INSTANCE.isScanning(context)
    val pending by ConnectionFacade.INSTANCE.statusFlow.collectAsStateWithLifecycle()
    // resolveStatus turns the USB state, the wireless flag and the pending status into one of four
    // Status values, and every branch below keys on it.
    val status = ConnectionFacade.INSTANCE.resolveStatus(usb, wireless, pending)
    // Created once per composition. barOn is copied into local state at the line further down
    // because a plain property read would not trigger recomposition when it changes.
    val barSettings = remember { OverlayBarSettings(context) }
    var refresh by remember { mutableIntStateOf(0) }

    // Bump the counter on every resume so the checks below run again.
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(lifecycleOwner) {
        // repeatOnLifecycle runs the block each time the lifecycle reaches RESUMED; the block only
        // increments and returns, so each resume adds exactly one to refresh.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            refresh++
        }
    }
    // Excludes this app's own package. Keying on refresh means an app installed or removed while
    // the user was away shows up after resume.
    val otherApps = remember(refresh) {
        InstalledApps.list(context).filter { it.packageName != context.packageName }
    }
    // Overlay permission is granted in a system screen, so it is re-checked on each resume rather
    // than only once.
    val canOverlay = remember(refresh) { CarOverlayService.canDrawOverlays(context) }
    var barOn by remember { mutableStateOf(barSettings.barOn) }
    // Set only by the USB button and shown only while status is OFF, so the hint hides once any
    // connection starts, even though the flag stays true.
    var usbMissing by remember { mutableStateOf(false) }
    var phoneScreen by remember { mutableStateOf(false) }
    // The state remembered above this line stays in place while PhoneScreen is shown; its callback
    // clears the flag to return to this page.
    if (phoneScreen) return PhoneScreen { phoneScreen = false }

    val gap = Arrangement.spacedBy(Dimens.gap)
    Column(
        Modifier.fillMaxSize().padding(horizontal = 4.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = gap,
    ) {
        // Exhaustive over the four Status values; adding a value forces a change here and in
        // PhoneArea.
        val (statusColor, statusText) = when (status) {
            ConnectionFacade.Status.RUNNING -> DashColors.Ready to "Android Auto running"
            ConnectionFacade.Status.CONNECTING -> DashColors.Warning to "Connecting…"
            ConnectionFacade.Status.SEARCHING -> DashColors.Warning to "Looking for the phone…"
            ConnectionFacade.Status.OFF -> DashColors.InkDim to "No phone connected"
        }
        SectionHeader("Phone · Android Auto", value = statusText, valueColor = statusColor)
        NoteText(stringResource(R.string.phone_panel_note, stringResource(R.string.app_name)))
        Row(horizontalArrangement = gap) {
            if (status == ConnectionFacade.Status.RUNNING) {
                DashButton(
                    "Show map",
                    Modifier.weight(1f),
                    primary = true,
                    onClick = { showMapFromActivity(activity) },
                )
                DashButton(
                    "Disconnect phone",
                    Modifier.weight(1f),
                    color = DashColors.InkDim,
                    onClick = { disconnectPhone(context) },
                )
            } else {
                DashButton(
                    "USB cable",
                    Modifier.weight(1f),
                    primary = true,
                    onClick = { usbMissing = !ConnectionFacade.INSTANCE.connectUsbIfAttached(context) },
                )
                DashButton(
                    "Wireless",
                    Modifier.weight(1f),
                    onClick = { enableWirelessMode(activity) },
                )
            }
        }
        if (usbMissing && status == ConnectionFacade.Status.OFF) {
            NoteText(
                "No phone found on USB. Use a data cable (not charge-only) and unlock the phone.",
                color = DashColors.Warning,
            )
        }
        Hairline()
        PhoneLinkCheck(Modifier.fillMaxWidth())
        Hairline()
        Row(horizontalArrangement = gap) {
            DashButton(
                "Android Auto settings",
                Modifier.weight(1f),
                color = DashColors.Ink,
                onClick = { openAndroidAutoSettings(context) },
            )
            DashButton(
                "Run first-time setup",
                Modifier.weight(1f),
                color = DashColors.InkDim,
                onClick = { ConnectionFacade.INSTANCE.beginConnecting(context) },
            )
            DashButton("Phone screen", Modifier.weight(1f), color = DashColors.Ink, onClick = { phoneScreen = true })
        }
        NoteText("USB: plug the phone in and accept the prompt on the phone. Wireless: pair the phone over Bluetooth once, then choose wireless (native) mode in the settings.")
        if (otherApps.isNotEmpty()) {
            Spacer(Modifier.height(4.dp))
            Hairline()
            SectionHeader(
                "Other phone-link apps",
                value = if (otherApps.isEmpty()) "none found" else "${otherApps.size} found",
            )
            NoteText("Only if you use ZLink or another app instead of the built-in Android Auto: a small car-data bar can float on top of it.")
            otherApps.forEach { app ->
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(
                            app.label,
                            maxLines = 1,
                            style = dashTextStyle(17f, DashColors.Ink, FontWeight.SemiBold),
                        )
                        SmallText(app.detail)
                    }
                    DashButton(
                        "Open",
                        color = DashColors.InkDim,
                        onClick = { InstalledApps.open(context, app) },
                    )
                }
            }
            Row(horizontalArrangement = gap) {
                // Without the permission only the request button is shown; the bar toggles appear
                // after the user returns, because canOverlay is refreshed on resume.
                if (!canOverlay) {
                    DashButton(
                        "Allow display over other apps",
                        primary = true,
                        onClick = { CarOverlayService.requestOverlayPermission(context) },
                    )
                } else {
                    // Writes both the local state, so the highlight moves now, and the stored
                    // setting, so the choice persists. Turning the bar on starts nothing here.
                    Segment("Bar on", barOn, Modifier.weight(1f)) {
                        barOn = true
                        barSettings.barOn = true
                    }
                    Segment("Bar off", !barOn, Modifier.weight(1f)) {
                        barOn = false
                        // Turning the bar off also stops the running overlay service at once.
                        barSettings.barOn = false
                        CarOverlayService.stop(context)
                    }
                }
            }
        }
    }
}

/**
 * Main page. A row of fixed height holds either CarPanel or PhoneArea, chosen by the side-panel
 * flag, next to a FoldingPanel. NavModule is drawn over the bottom of the whole box.
 */
@Composable
fun MapsPage(geo: DisplayGeometry.Geo, current: DashSection, onPick: (DashSection) -> Unit) {
    val context = LocalContext.current
    val usb by ConnectionFacade.INSTANCE.connectionStateFlow(context).collectAsStateWithLifecycle()
    val wireless = ConnectionFacade.INSTANCE.isScanning(context)
    // Compared with elapsedRealtime below, so it is treated as an elapsedRealtime timestamp; 0
    // means no attempt is in progress and the tick loop does not run.
    val connectStartedAt by ConnectionFacade.INSTANCE.lastSeenMillis.collectAsStateWithLifecycle()
    var tick by remember { mutableIntStateOf(0) }

    // While a connection attempt is younger than two minutes, tick once a second so the
    // wireless check below is re-evaluated.
    LaunchedEffect(connectStartedAt) {
        // Each new start time relaunches the effect and cancels the previous loop. Example: an
        // attempt started 30 s ago gets about 90 more ticks before the 120000 ms limit ends the
        // loop.
        while (connectStartedAt != 0L && SystemClock.elapsedRealtime() - connectStartedAt < 120000L) {
            delay(1000L)
            tick++
        }
    }
    val pending by ConnectionFacade.INSTANCE.statusFlow.collectAsStateWithLifecycle()
    // hasRecentConnection is not observable state, so it is recomputed through the remember keys:
    // when the wireless flag or start time changes, or once per tick.
    val wirelessUp = remember(wireless, connectStartedAt, tick) { ConnectionFacade.INSTANCE.hasRecentConnection(wireless) }
    val status = ConnectionFacade.INSTANCE.resolveStatus(usb, wirelessUp, pending)
    // Once running, the start time is cleared to 0, which relaunches the effect above with a false
    // loop condition and stops the ticking.
    LaunchedEffect(status) {
        if (status == ConnectionFacade.Status.RUNNING) {
            ConnectionFacade.INSTANCE.lastSeenMillis.value = 0L
        }
    }
    val sidePanel by DashFlows.INSTANCE.enabledFlow.collectAsStateWithLifecycle()
    val panelOpen by AppSettings.panelOpen.collectAsStateWithLifecycle()
    val activity = context as? Activity

    Box(Modifier.fillMaxSize().background(DashColors.Screen)) {
        // Height in dp is heightPx divided by density. For example, 720 px at density 2 gives 360
        // dp.
        Row(Modifier.fillMaxWidth().height((geo.heightPx / geo.density).dp)) {
            val areaModifier = Modifier.weight(1f).fillMaxHeight()
            if (sidePanel) {
                // When CarPanel reports that the phone view was turned off, the page switches to
                // the DRIVE section.
                CarPanel(areaModifier, showPhone = true) { phone -> if (!phone) onPick(DashSection.DRIVE) }
            } else {
                PhoneArea(status, ConnectionFacade.INSTANCE.formatState(pending), areaModifier)
            }
            FoldingPanel(
                geo,
                // FoldingPanel's expanded is the map's: the panel folded to its handle.
                !panelOpen,
                {
                    // Both calls use panelOpen as read in this composition, so the stored setting
                    // and the applied geometry get the same new value.
                    AppSettings.setPanelOpen(!panelOpen)
                    DisplayGeometry.applyPanel(context, !panelOpen)
                },
            ) {
                // Turning the side panel off also closes PanelController. Only when an Activity is
                // present and isAvailable returns true does it then call navigateIfReady.
                SidePanelToggle(Modifier.weight(1f).fillMaxHeight(), sidePanel) { on ->
                    DashFlows.INSTANCE.enabledFlow.value = on
                    if (!on) {
                        PanelController.close()
                        if (activity != null) {
                            if (ConnectionFacade.INSTANCE.isAvailable(context)) {
                                ConnectionFacade.INSTANCE.navigateIfReady(activity)
                            }
                        }
                    }
                }
            }
        }
        NavModule(current, Modifier.align(Alignment.BottomCenter).fillMaxWidth(), onPick)
    }
}

/**
 * Centre card over a map backdrop. A blocker, when present, overrides the status texts and
 * buttons. Animations are driven by elapsed seconds while searching or connecting.
 */
@Composable
private fun PhoneArea(status: ConnectionFacade.Status, detail: String?, modifier: Modifier) {
    val context = LocalContext.current
    val activity = context as? Activity
    var refresh by remember { mutableIntStateOf(0) }

    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            refresh++
        }
    }
    // Both checks run again on each resume, through the same refresh counter that PhonePanel uses.
    val needsSetup = remember(refresh) { ConnectionFacade.INSTANCE.checkScanAccess(context) }
    val bluetoothMissing = remember(refresh) { ConnectionFacade.INSTANCE.checkAdapterAccess(context) }
    var wirelessStopped by remember { mutableStateOf(false) }
    var wirelessPaused by remember { mutableStateOf(false) }

    // Poll the wireless state once a second for as long as the area is shown.
    LaunchedEffect(Unit) {
        while (true) {
            // These facade reads are not observable, so they are copied into state once a second.
            // The loop ends only when the area leaves composition.
            wirelessStopped = ConnectionFacade.INSTANCE.reconnectRequested
            wirelessPaused = ConnectionFacade.INSTANCE.checkLocationPermission(context)
            delay(1000L)
        }
    }
    // Ready selects the vector map; Unavailable selects the animated sketch plus a status note at
    // the bottom.
    val mapState = remember(refresh) { MapAvailability.status(context) }
    val showTips = remember(refresh) { AppSettings.current().showMapTips }

    // Blockers apply only while not running or connecting. The when order gives BLUETOOTH
    // precedence over PAUSED over STOPPED, so a state that is both paused and stopped shows
    // PAUSED.
    val blocker = if (status != ConnectionFacade.Status.RUNNING && status != ConnectionFacade.Status.CONNECTING) {
        when {
            bluetoothMissing -> PhoneBlocker.BLUETOOTH
            wirelessPaused -> PhoneBlocker.PAUSED
            wirelessStopped -> PhoneBlocker.STOPPED
            else -> null
        }
    } else {
        null
    }
    // Drives both spinners and the elapsed-time loop below.
    val busy = status == ConnectionFacade.Status.SEARCHING || status == ConnectionFacade.Status.CONNECTING
    val scale = LocalUiScale.current

    var usbMessage by remember { mutableStateOf<String?>(null) }
    // The USB hint disappears by itself after eight seconds.
    LaunchedEffect(usbMessage) {
        // Keyed on the message, so a new text restarts the eight-second timer. Setting the same
        // text again while it is shown does not, since the key is equal. Clearing it relaunches
        // the effect, which then does nothing.
        if (usbMessage != null) {
            delay(8000L)
            usbMessage = null
        }
    }
    var elapsed by remember { mutableFloatStateOf(0f) }
    // Relaunched when busy flips. While busy, elapsed holds the seconds since it became true,
    // updated about every 80 ms. When busy is false, elapsed keeps its last value, but the spinner
    // functions ignore it.
    LaunchedEffect(busy) {
        val start = SystemClock.elapsedRealtime()
        while (busy) {
            elapsed = (SystemClock.elapsedRealtime() - start) / 1000f
            delay(80L)
        }
    }
    // A successful USB connect clears any earlier hint; a failure sets the text, which starts the
    // timer above.
    val tryUsb = {
        usbMessage = if (ConnectionFacade.INSTANCE.connectUsbIfAttached(context)) {
            null
        } else {
            "No phone found on USB. Use a data cable (not charge-only), plug it into the head unit and unlock the phone."
        }
    }
    // retryConnection needs an Activity; without one it falls back to beginConnecting on the plain
    // context.
    val allowBluetooth: () -> Unit = {
        if (activity != null) {
            ConnectionFacade.INSTANCE.retryConnection(activity)
        } else {
            ConnectionFacade.INSTANCE.beginConnecting(context)
        }
    }

    Box(modifier.background(DashColors.Panel)) {
        // The phase lambdas are invoked inside each Canvas draw block, so changes to elapsed are
        // read during drawing.
        when (mapState) {
            is MapPackStatus.Ready -> VectorMapArea(
                mapState.pack,
                showTips,
                Modifier.fillMaxSize(),
                { openAboutScreen() },
            )
            is MapPackStatus.Unavailable -> MapSketch(Modifier.fillMaxSize()) { spinnerAngleA(busy, elapsed) }
        }
        Column(
            Modifier
                .align(Alignment.Center)
                .widthIn(max = (470 * scale).dp)
                .padding(horizontal = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // spinnerAngleB returns -1 when idle, which PhoneGlyph treats as its resting state.
            PhoneGlyph(Modifier.size((64 * scale).dp)) { spinnerAngleB(busy, elapsed) }
            Spacer(Modifier.height((14 * scale).dp))
            // A blocker's texts take precedence over the status texts; with no blocker the text
            // follows the four statuses.
            val (title, body) = when (blocker) {
                PhoneBlocker.BLUETOOTH -> "Bluetooth permission is missing" to
                    "Android Auto needs Bluetooth to reach your phone."
                PhoneBlocker.PAUSED -> "Wireless paused after repeated quick restarts" to
                    "The head unit restarted too often, so wireless was left off."
                PhoneBlocker.STOPPED -> "Wireless is off" to
                    "Automatic connecting is off until you turn it on again."
                null -> when (status) {
                    ConnectionFacade.Status.RUNNING -> "Android Auto is connected" to
                        "Google Maps from your phone is ready."
                    ConnectionFacade.Status.CONNECTING -> "Connecting to your phone…" to
                        "Accept the Android Auto prompt on the phone if it asks."
                    ConnectionFacade.Status.SEARCHING -> "Waiting for your phone" to
                        "Wireless Android Auto starts by itself when your phone is in the car with Bluetooth and Wi-Fi on. Or plug it in with a USB cable."
                    ConnectionFacade.Status.OFF -> "Connect your phone" to
                        "Plug it into USB or connect wirelessly. Google Maps from your phone shows up right here, next to your car data."
                }
            }
            Text(
                title,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = dashTextStyle(23f, DashColors.Ink, FontWeight.SemiBold),
            )
            // The link problem row appears only while off or searching, not while connecting or
            // running.
            if (status == ConnectionFacade.Status.OFF || status == ConnectionFacade.Status.SEARCHING) {
                PhoneLinkProblem(Modifier.padding(top = 10.dp))
            }
            // detail comes from formatState(pending) in MapsPage and is shown only while
            // connecting and when it is non-null.
            if (status == ConnectionFacade.Status.CONNECTING && detail != null) {
                Spacer(Modifier.height(4.dp))
                Text(
                    detail,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = dashTextStyle(16f, DashColors.Accent, FontWeight.SemiBold),
                )
            }
            Spacer(Modifier.height(8.dp))
            Text(
                body,
                textAlign = TextAlign.Center,
                maxLines = 3,
                style = dashTextStyle(16f, DashColors.InkDim),
            )
            Spacer(Modifier.height((20 * scale).dp))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Buttons follow the same precedence as the title. PAUSED and STOPPED both call
                // cancelReconnect, and every blocker also offers USB.
                when (blocker) {
                    PhoneBlocker.BLUETOOTH -> {
                        DashButton("Allow Bluetooth", primary = true, onClick = allowBluetooth)
                        DashButton("USB cable", color = DashColors.InkDim, onClick = tryUsb)
                    }
                    PhoneBlocker.PAUSED -> {
                        DashButton(
                            "Try again",
                            primary = true,
                            onClick = { ConnectionFacade.INSTANCE.cancelReconnect(context) },
                        )
                        DashButton("USB cable", color = DashColors.InkDim, onClick = tryUsb)
                    }
                    PhoneBlocker.STOPPED -> {
                        DashButton(
                            "Turn wireless on",
                            primary = true,
                            onClick = { ConnectionFacade.INSTANCE.cancelReconnect(context) },
                        )
                        DashButton("USB cable", color = DashColors.InkDim, onClick = tryUsb)
                    }
                    null -> when (status) {
                        ConnectionFacade.Status.RUNNING -> DashButton(
                            "Show map",
                            primary = true,
                            onClick = { showMapFromActivity(activity) },
                        )
                        ConnectionFacade.Status.CONNECTING -> DashButton(
                            "Stop",
                            color = DashColors.InkDim,
                            onClick = { ConnectionFacade.INSTANCE.markDisconnected(context) },
                        )
                        ConnectionFacade.Status.SEARCHING -> {
                            DashButton("USB cable", primary = true, onClick = tryUsb)
                            DashButton(
                                "Stop waiting",
                                color = DashColors.InkDim,
                                onClick = { ConnectionFacade.INSTANCE.markDisconnected(context) },
                            )
                        }
                        ConnectionFacade.Status.OFF -> {
                            DashButton("USB cable", primary = true, onClick = tryUsb)
                            DashButton("Wireless", onClick = { enableWirelessMode(activity) })
                        }
                    }
                }
            }
            // Copied to a local val so the null check can smart-cast; a delegated var cannot be
            // smart-cast.
            val message = usbMessage
            if (message != null) {
                Spacer(Modifier.height(12.dp))
                Text(
                    message,
                    textAlign = TextAlign.Center,
                    maxLines = 3,
                    style = dashTextStyle(16f, DashColors.Warning),
                )
            }
            Spacer(Modifier.height((14 * scale).dp))
            // needsSetup is the result of checkScanAccess, refreshed on resume.
            if (needsSetup) {
                DashButton(
                    "First-time setup",
                    color = DashColors.InkDim,
                    onClick = { ConnectionFacade.INSTANCE.beginConnecting(context) },
                )
                Spacer(Modifier.height(8.dp))
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DashButton("Phone link check", color = DashColors.InkDim, onClick = { openPhoneSettings() })
                DashButton(
                    "Android Auto settings",
                    color = DashColors.InkDim,
                    onClick = { openAndroidAutoSettings(context) },
                )
            }
        }
        // Pinned to the bottom-left corner with the reason from the Unavailable status.
        if (mapState is MapPackStatus.Unavailable) {
            MapStatusNote(
                mapState.reason,
                Modifier.align(Alignment.BottomStart).padding(start = 8.dp, bottom = 8.dp),
            )
        }
    }
}

/**
 * Draws a phone outline with three arcs to its right. A phase in 0..1 cycles the arc brightness,
 * and a negative phase gives fixed brightness.
 */
@Composable
private fun PhoneGlyph(modifier: Modifier, phase: () -> Float) {
    Canvas(modifier) {
        val wave = phase()
        val w = size.width
        val h = size.height
        // The body is 42% of the width and 78% of the height, inset 12% from the left and centred
        // vertically.
        val bodyW = w * 0.42f
        val bodyH = h * 0.78f
        val bodyTopLeft = Offset(w * 0.12f, (h - bodyH) / 2f)
        // 4.5% of the width with a 2 px floor. For example, a 128 px wide canvas gives 5.76 px.
        val line = (0.045f * w).coerceAtLeast(2f)
        val corner = bodyW * 0.18f
        drawRoundRect(
            DashColors.Accent.copy(alpha = 0.1f),
            bodyTopLeft,
            Size(bodyW, bodyH),
            CornerRadius(corner, corner),
        )
        drawGlowOutline(DashColors.Accent, bodyTopLeft, Size(bodyW, bodyH), corner, line)
        // A short bar at 88% of the body height, spanning the middle 24% of the body width (0.38
        // to 0.62).
        val slotY = bodyTopLeft.y + bodyH * 0.88f
        drawLine(
            DashColors.Accent.copy(alpha = 0.8f),
            Offset(bodyTopLeft.x + 0.38f * bodyW, slotY),
            Offset(bodyTopLeft.x + 0.62f * bodyW, slotY),
            line,
            StrokeCap.Round,
        )
        // Three signal arcs right of the phone; a negative phase shows them at rest.
        val waveOrigin = Offset(bodyTopLeft.x + bodyW + 0.04f * w, h / 2f)
        for (i in 0 until 3) {
            // The radii are 0.14, 0.26 and 0.38 of the width.
            val radius = (i * 0.12f + 0.14f) * w
            // The +3 keeps the operand non-negative. At wave 0, arc 0 gets 1 (0%3=0), arc 1 gets
            // 1-2/3≈0.33 and arc 2 gets 1-1/3≈0.67, clamped to at least 0.2. At rest the alphas
            // are 0.75, 0.55 and 0.35.
            val alpha = if (wave >= 0f) {
                (1f - (wave * 3f - i + 3f) % 3f / 3f).coerceIn(0.2f, 1f)
            } else {
                (2 - i) * 0.2f + 0.35f
            }
            // Sweeps 80° starting at -40°, so each arc is centred on 0°, which points right,
            // around waveOrigin.
            drawArc(
                DashColors.Accent.copy(alpha = alpha),
                -40f,
                80f,
                false,
                Offset(waveOrigin.x - radius, waveOrigin.y - radius),
                Size(radius * 2f, radius * 2f),
                style = Stroke(line, cap = StrokeCap.Round),
            )
        }
    }
}

/** Draws a rounded outline with a faint wider halo underneath. */
private fun DrawScope.drawGlowOutline(
    color: Color,
    topLeft: Offset,
    outlineSize: Size,
    corner: Float,
    width: Float,
) {
    // The halo is drawn first, 3.2 times as wide at 25% alpha, so the full-colour outline sits on
    // top of it.
    drawRoundRect(
        color.copy(alpha = 0.25f),
        topLeft,
        outlineSize,
        CornerRadius(corner, corner),
        style = Stroke(width * 3.2f),
    )
    drawRoundRect(color, topLeft, outlineSize, CornerRadius(corner, corner), style = Stroke(width))
}

@Composable
private fun MapSketch(modifier: Modifier, phase: () -> Float) {
    Canvas(modifier.clipToBounds()) {
        val progress = phase()
        val w = size.width
        val h = size.height
        val roadColor = DashColors.Road.copy(alpha = 0.55f)
        val streetColor = DashColors.Road.copy(alpha = 0.3f)
        // 0.6% of the height with a 1.5 px floor.
        val stroke = (0.006f * h).coerceAtLeast(1.5f)
        // Six near-vertical streets at x = 1/7 … 6/7. Their ends lie just outside the canvas
        // (-0.05 and 1.05), and clipToBounds cuts them at the edge.
        for (i in 1 until 7) {
            val x = i / 7.0f
            drawRoad(w, h, streetColor, 0.8f * stroke, x - 0.05f to -0.05f, x + 0.04f to 0.5f, x - 0.03f to 1.05f)
        }
        // Four near-horizontal streets at y = 0.2, 0.4, 0.6 and 0.8.
        for (i in 1 until 5) {
            val y = i / 5.0f
            drawRoad(w, h, streetColor, stroke * 0.8f, -0.05f to y, 0.5f to y + 0.05f, 1.05f to y - 0.02f)
        }
        val mainWidth = stroke * 2.2f
        // Five points give a moveTo and two quadratic segments.
        drawRoad(
            w, h, roadColor, mainWidth,
            -0.05f to 0.72f, 0.35f to 0.62f, 0.55f to 0.4f, 0.75f to 0.18f, 1.05f to 0.12f,
        )
        drawRoad(w, h, roadColor, mainWidth, 0.22f to 1.05f, 0.3f to 0.55f, 0.62f to -0.05f)

        // The route from the car up to the destination.
        val route = Path()
        val startX = 0.3f * w
        // The route starts just below the bottom edge at 1.02 h, so it appears to come from
        // off-screen.
        route.moveTo(startX, h * 1.02f)
        route.quadraticBezierTo(0.29f * w, h * 0.8f, 0.33f * w, 0.66f * h)
        route.quadraticBezierTo(0.42f * w, h * 0.55f, w * 0.55f, h * 0.4f)
        val endX = w * 0.86f
        val endY = 0.15f * h
        route.quadraticBezierTo(0.68f * w, h * 0.24f, endX, endY)
        val routeStroke = stroke * 2.6f
        // A wide faint underlay at four times the route stroke, drawn before the dashed line.
        drawPath(
            route,
            DashColors.Route.copy(alpha = 0.18f),
            style = Stroke(routeStroke * 4.0f, cap = StrokeCap.Round, join = StrokeJoin.Round),
        )
        // The dashes are 3 units on and 2 off, in route-stroke units. The phase shift of progress
        // × 5 units moves the pattern by exactly one period per cycle, so the wrap from 1 to 0
        // shows no jump.
        drawPath(
            route,
            DashColors.Route.copy(alpha = 0.55f),
            style = Stroke(
                routeStroke,
                cap = StrokeCap.Round,
                join = StrokeJoin.Round,
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(3.0f * routeStroke, 2.0f * routeStroke),
                    -progress * routeStroke * 5.0f,
                ),
            ),
        )
        val destination = Offset(endX, endY)
        // A soft halo at 3.2 times the route stroke with a solid dot at 1.3 times, both centred on
        // the route end.
        drawCircle(DashColors.Route.copy(alpha = 0.2f), routeStroke * 3.2f, destination)
        drawCircle(DashColors.Route.copy(alpha = 0.9f), routeStroke * 1.3f, destination)

        // Car marker, tilted slightly along the road.
        val carPos = Offset(startX, h * 0.86f)
        // Rotated by -4 degrees about the marker's own position. The arrow tip is r above, the
        // wings are ±0.72 r across and 0.7 r below, and the rear notch is 0.32 r below.
        rotate(-4.0f, carPos) {
            val r = 3.4f * routeStroke
            val car = Path()
            car.moveTo(carPos.x, carPos.y - r)
            val half = 0.72f * r
            val back = 0.7f * r
            car.lineTo(carPos.x + half, carPos.y + back)
            car.lineTo(carPos.x, carPos.y + r * 0.32f)
            car.lineTo(carPos.x - half, carPos.y + back)
            car.close()
            // A faint wide stroke first, then the solid fill over it.
            drawPath(
                car,
                DashColors.Pin.copy(alpha = 0.25f),
                style = Stroke(routeStroke * 2.2f, join = StrokeJoin.Round),
            )
            drawPath(car, DashColors.Pin)
        }

        val vignette = listOf(
            DashColors.Panel.copy(alpha = 0.95f),
            DashColors.Panel.copy(alpha = 0.69f),
            DashColors.Panel.copy(alpha = 0.13f),
        )
        // Centred with radius 0.55 × the longer side. It is 95% panel colour at the centre, fading
        // to 13% at the rim and beyond, so the card stays readable while the sketch shows at the
        // edges.
        drawRect(Brush.radialGradient(vignette, Offset(w / 2, h / 2), maxOf(w, h) * 0.55f))
    }
}

/**
 * Strokes a road through [points] given as fractions of [width]/[height]: the first point
 * starts the path, then each pair is a control point and an end point.
 */
private fun DrawScope.drawRoad(
    width: Float,
    height: Float,
    color: Color,
    strokeWidth: Float,
    vararg points: Pair<Float, Float>,
) {
    // At least one point is required for points[0]. Three points make one curve; with an even
    // count, the last control point doubles as its own end point through getOrElse.
    val path = Path()
    path.moveTo(points[0].first * width, points[0].second * height)
    for (i in 1 until points.size step 2) {
        val control = points[i]
        val end = points.getOrElse(i + 1) { control }
        path.quadraticBezierTo(
            control.first * width,
            control.second * height,
            end.first * width,
            end.second * height,
        )
    }
    drawPath(path, color, style = Stroke(strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round))
}

/**
 * One cycle every 1.8 s. For example, 2.7 s gives 1.5 % 1 = 0.5; the value is 0 at rest, which
 * keeps the dashes still.
 */
private fun spinnerAngleA(animate: Boolean, time: Float) = if (animate) time / 1.8f % 1f else 0f

/**
 * One cycle every 1.4 s. The value is -1 at rest, which selects the fixed arc alphas in
 * PhoneGlyph.
 */
private fun spinnerAngleB(animate: Boolean, time: Float) = if (animate) time / 1.4f % 1f else -1f

/**
 * Selects the ABOUT settings entry and switches the top section to SETUP.
 */
private fun openAboutScreen() {
    DashFlows.INSTANCE.selectionFlow.value = SettingsSection.ABOUT
    DashFlows.INSTANCE.driveModeFlow.value = DashSection.SETUP
}

/**
 * Same as openAboutScreen but selects the PHONE entry.
 */
private fun openPhoneSettings() {
    DashFlows.INSTANCE.selectionFlow.value = SettingsSection.PHONE
    DashFlows.INSTANCE.driveModeFlow.value = DashSection.SETUP
}

/**
 * Does nothing when there is no Activity.
 */
private fun showMapFromActivity(activity: Activity?) { activity?.let(ConnectionFacade.INSTANCE::navigateIfReady) }

private fun enableWirelessMode(activity: Activity?) { activity?.let(ConnectionFacade.INSTANCE::retryConnection) }

private fun disconnectPhone(context: Context) { ConnectionFacade.INSTANCE.disconnect(context) }

private fun openAndroidAutoSettings(context: Context) { ConnectionFacade.INSTANCE.openAutoSettings(context) }
