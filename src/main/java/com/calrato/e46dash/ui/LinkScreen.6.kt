package com.calrato.e46dash.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.car.CarBody
import car.CarTrim
import car.EngineSpec
import app.dashboard.DashboardModel
import app.diag.DiagClient
import app.diag.EcuSession

private val arrangement = Arrangement.spacedBy(SpacingTokens.smallSpacing)

@Composable
private fun drawDesignTile(style: DesignStyle, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    val previewScheme = ThemeSettings.resolvePalette(style)
    val previewFont = ThemeSettings.fontFamilyFor(style)
    // Classic drops the glow, uses Bold instead of Black, uses 2dp preview corners instead of
    // 10dp, and boxes the gear label.
    val isClassic = style == DesignStyle.CLASSIC
    val scale = LocalUiScale.current
    // Glow radius of the preview digits, in pixels.
    val glowRadius = with(LocalDensity.current) { (7 * scale).dp.toPx() }
    val shape = cornerShape()
    Row(
        modifier = modifier
            .clip(shape)
            .border(
                if (selected) 2.dp else 1.dp,
                if (selected) DefaultColors.primary() else DefaultColors.surface(),
                shape
            )
            .clickable(onClick = onClick)
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Small preview of the dash in this design.
        val previewShape = RoundedCornerShape(if (isClassic) 2.dp else 10.dp)
        Row(
            modifier = Modifier
                .width((132 * scale).dp)
                .height((70 * scale).dp)
                .clip(previewShape)
                .background(previewBrush(style))
                .border(1.dp, previewScheme.outline, previewShape)
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "87",
                maxLines = 1,
                style = TextStyle(
                    fontSize = scaledSp(30f),
                    color = previewScheme.primary,
                    fontWeight = if (isClassic) FontWeight.Bold else FontWeight.Black,
                    fontFamily = previewFont,
                    fontFeatureSettings = "tnum",
                    shadow = if (isClassic) null else Shadow(previewScheme.secondary.copy(alpha = 0.8f), Offset.Zero, glowRadius)
                )
            )
            // This pushes "D3" to the right edge of the fixed-size preview.
            Spacer(Modifier.weight(1f))
            Text(
                text = "D3",
                modifier = if (isClassic) {
                    Modifier.border(2.dp, previewScheme.secondary, previewShape).padding(horizontal = 6.dp)
                } else {
                    Modifier
                },
                maxLines = 1,
                style = TextStyle(
                    fontSize = scaledSp(17f),
                    color = previewScheme.secondary,
                    fontWeight = FontWeight.Bold,
                    fontFamily = previewFont,
                    shadow = if (isClassic) null else Shadow(previewScheme.secondary.copy(alpha = 0.8f), Offset.Zero, glowRadius)
                )
            )
        }
        // The text column takes whatever width the fixed-size preview leaves.
        Column(Modifier.weight(1f)) {
            Text(
                text = style.label,
                maxLines = 1,
                style = bodyStyle(
                    17f,
                    if (selected) DefaultColors.primary() else DefaultColors.onSurface(),
                    FontWeight.Bold
                )
            )
            Text(
                text = style.about,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = bodyStyle(14f, DefaultColors.tertiary())
            )
        }
    }
}

/**
 * The local state and ThemeSettings are set together so the switch and the theme agree.
 */
private fun turnNightModeOff(state: MutableState<Boolean>) {
    setFlag(state, false)
    ThemeSettings.setNightMode(false)
}

private fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun turnNightModeOn(state: MutableState<Boolean>) {
    setFlag(state, true)
    ThemeSettings.setNightMode(true)
}

private fun onSendResult(
    state: MutableState<Boolean>,
    sending: MutableState<Boolean>,
    engine: EngineSpec,
    body: CarBody,
    trim: CarTrim,
    kind: String,
) {
    // The engine is selected before both flags are cleared, so the sending state ends only after
    // the selection call returns.
    DashboardModel.selectEngine(engine, body, trim, kind)
    setBoolState(state, false)
    setStateValue(sending, false)
}

// DS2 manual console: sends raw frames to a module address and shows the replies.
@Composable
private fun drawDs2Panel(modifier: Modifier) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Defaults are address "32" and data "00", where "00" is the identify request named in the
    // hint.
    val address = remember { mutableStateOf("32") }
    val data = remember { mutableStateOf("00") }
    val log = remember { mutableStateOf("") }
    val sending = remember { mutableStateOf(false) }

    // While the OBD link is running, sending is blocked.
    val isUsb = DashboardModel.source is EcuSession && DashboardModel.isUsb
    Column(
        modifier = modifier.padding(horizontal = 4.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        PanelHeader("BMW DS2 console", subtitle = "K+DCAN \u00b7 9600 8E1")
        HintText("Sends raw DS2 frames to BMW modules. \"00\" = identify. Use it to find out what your gearbox module answers.")

        // One shortcut per known module; picking one fills in its address.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            DiagClient.modules.forEach { entry ->
                val name = entry.first
                val code = entry.second
                // The chip label is the module name up to its first space, then up to its first
                // '/'. For example, "AB/CD EF" becomes "AB".
                val label = name.substringBefore(' ').substringBefore('/')
                // The chip counts as selected only when the address text equals the module code as
                // two uppercase hex digits, ignoring case. Code 0x32 gives "32" and code 5 gives
                // "05", so typing "5" leaves that chip unselected.
                val selected = getHexInput(address).equals("%02X".format(code), ignoreCase = true)
                // The click lambda is remembered per code, so recomposition hands the chip the
                // same callback until the code changes.
                GlassChip(label, selected, Modifier.weight(1f), remember(code) { { setHexByteValue(code, address, data) } })
            }
        }

        Row(horizontalArrangement = arrangement, verticalAlignment = Alignment.CenterVertically) {
            HexField("Address (hex)", getHexInput(address), Modifier.weight(1f)) { onAddressChanged(address, it) }
            HexField("Data (hex)", getBytesText(data), Modifier.weight(1.4f)) { onDataChanged(data, it) }
            if (isUsb) {
                // This button appears only while Send is blocked by the USB session.
                AppButton("Stop OBD first", color = DefaultColors.warning(), onClick = { clearLinkData() })
            }
            AppButton(
                if (getSwitchState(sending)) "Sending\u2026" else "Send",
                enabled = !getSwitchState(sending) && !isUsb,
                filled = true,
                onClick = { sendHexPayload(scope, address, data, log, sending, context) }
            )
        }

        // Scrollable result log.
        val logText = getPhoneText(log)
        // The background and padding sit outside the scroll, so only the log text scrolls. The
        // weight lets the log fill whatever height the column has left.
        Text(
            text = if (logText.isEmpty()) "Log is empty." else logText,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .glassBackground(DefaultColors.panel())
                .padding(12.dp)
                .verticalScroll(rememberScrollState()),
            style = monoStyle(14f, DefaultColors.onSurface())
        )
    }
}

private fun enableRawMode() {
    DashboardModel.setUpdating(true)
}

private fun resetFlag(state: MutableState<Boolean>) {
    setBoolState(state, false)
}
