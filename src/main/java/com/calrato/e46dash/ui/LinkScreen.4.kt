package com.calrato.e46dash.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calrato.e46dash.R
import app.map.MapStyle
import settings.CarSettings

private val panelSpacing = Arrangement.spacedBy(SpacingTokens.smallSpacing)

@Composable
private fun LookPanel() {
    // Paint and neon are collected flows, so their handlers below only call the setters and the
    // screen follows the emitted value.
    val paintColor by CarSettings.paint.collectAsStateWithLifecycle()
    val neon by CarSettings.neon.collectAsStateWithLifecycle()
    // Fixed sizes are multiplied by this factor before becoming dp, e.g. 110 at scale 1.5 gives a
    // 165 dp label column.
    val scale = LocalUiScale.current
    // Seeded once from the saved options and not collected as a flow, so each tap below must
    // update this local copy as well as the setting, or the segments would not redraw.
    var buildings3d by remember { mutableStateOf(CarSettings.mapOptions.buildings3d) }
    Column(
        Modifier.fillMaxSize().padding(horizontal = 4.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = panelSpacing,
    ) {

        // ---- Screen design ---------------------------------------------
        CardTitle("Screen design", hint = "changes every page at once")
        Row(horizontalArrangement = panelSpacing) {
            DesignStyle.entries.forEach { s ->
                DrawDesignTile(s, selected = s == ThemeSettings.design, modifier = Modifier.weight(1f)) {
                    ThemeSettings.design = s
                }
            }
        }

        // Only the Classic look offers colours and a start logo.
        if (ThemeSettings.isClassic) {
            Row(horizontalArrangement = panelSpacing, verticalAlignment = Alignment.CenterVertically) {
                // Same scaled width as the other row labels, so the segments in every row start at
                // the same x.
                Label("Colours", Modifier.width((110 * scale).dp))
                Segment("Day (blue)", !ThemeSettings.night, Modifier.weight(1f)) {
                    ThemeSettings.night = false
                }
                Segment("Night (dark)", ThemeSettings.night, Modifier.weight(1f)) {
                    ThemeSettings.night = true
                }
            }
            Row(horizontalArrangement = panelSpacing, verticalAlignment = Alignment.CenterVertically) {
                Label("At start", Modifier.width((110 * scale).dp))
                Segment(stringResource(R.string.logo_wordmark), ThemeSettings.logoMode == LogoMode.WORDMARK, Modifier.weight(1f)) { ThemeSettings.logoMode = LogoMode.WORDMARK }
                Segment("Off", ThemeSettings.logoMode == LogoMode.OFF, Modifier.weight(1f)) { ThemeSettings.logoMode = LogoMode.OFF }
                // Disabled while the logo mode is OFF, since there is then nothing to replay.
                AppButton("Play", enabled = ThemeSettings.logoMode != LogoMode.OFF) {
                    ThemeSettings.replayLogo()
                }
            }
        }
        Spacer(Modifier.height(2.dp))
        // Read once so the title hint, the ring widths and the number colours all compare against
        // the same value in this pass.
        val wavelength = ThemeSettings.wavelength
        // The hint reads "<n> nm", with " (default)" appended only when the pick equals
        // Wavelength.default.
        CardTitle("Orange of the lights",
            hint = "${wavelength.nanometers} nm" + if (wavelength == Wavelength.default) " (default)" else "",
            accent = DefaultColors.accentAmber)
        Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            Wavelength.entries.forEach { w ->
                Column(verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(Modifier
                        .size((44 * scale).dp)
                        .clip(CircleShape)
                        .background(w.color)
                        .border(if (w == wavelength) 3.dp else 1.dp, if (w == wavelength) DefaultColors.accentAmber else DefaultColors.surfaceTwoColor, CircleShape)
                        .clickable { ThemeSettings.wavelength = w })
                    Label("${w.nanometers}", accent = if (w == wavelength) DefaultColors.accentAmber else DefaultColors.textSecondaryColor)
                }
            }
        }
        Hint("Pick the one closest to your dashboard lights at night. The E46's instrument orange is usually given as 605 nm; every screen shows it a little differently, so the others are a touch yellower or redder.")

        // Map colour packs.
        Spacer(Modifier.height(2.dp))
        CardTitle("Map theme", hint = ThemeSettings.pack.displayName, accent = DefaultColors.accentAmber)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            MapStyle.entries.forEach { pack ->
                ThemePackTile(pack, selected = pack == ThemeSettings.pack,
                    modifier = Modifier.weight(1f)) {
                    ThemeSettings.pack = pack
                }
            }
        }
        Hint("The map and the accents that follow it share these colours. Every pack hides shops, stops and business pins: this is a driving display, not a place to browse.")

        // 3D buildings on the map.
        Row(horizontalArrangement = panelSpacing, verticalAlignment = Alignment.CenterVertically) {
            Label("3D buildings", Modifier.width((110 * scale).dp))
            Segment("Off", !buildings3d, Modifier.weight(1f)) {
                // Local state first so the highlight moves at once, then the stored option.
                buildings3d = false
                CarSettings.setBuildings3d(false)
            }
            Segment("On", buildings3d, Modifier.weight(1f)) {
                buildings3d = true
                CarSettings.setBuildings3d(true)
            }
        }
        Hint("3D buildings belong to Neon Corridor, from zoom 15 in and at a slight tilt. They are off by default: no head unit has been measured at 30 fps yet, so turn them on and watch the map before you keep them.")

        // Which drawing of the car the map shows.
        Spacer(Modifier.height(2.dp))
        CardTitle("How the car is drawn")
        Row(horizontalArrangement = panelSpacing) {
            // Only the setter is called here; the highlight follows once the neon flow emits the
            // new value.
            Segment("Neon (recommended)", neon, Modifier.weight(1f)) {
                CarSettings.setNeon(true)
            }
            Segment("Painted", !neon, Modifier.weight(1f)) {
                CarSettings.setNeon(false)
            }
        }

        // Paint colour selector.
        Spacer(Modifier.height(4.dp))
        CardTitle("Paint colour", hint = paintColor, accent = DefaultColors.accentAmber)
        Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            // Selection is matched by name, the same string that is stored and shown as the title
            // hint.
            paintColors.forEach { (name, color) ->
                val selected = name == paintColor
                Box(Modifier.size((44 * scale).dp)
                    .clip(CircleShape)
                    .background(color)
                    .border(if (selected) 3.dp else 1.dp,
                        if (selected) DefaultColors.highlightColor else DefaultColors.surfaceTwoColor, CircleShape)
                    .clickable { CarSettings.setPaint(name) })
            }
        }
        Hint("E46-era paint colours, used by the painted look.")

        // Preview of the car with the chosen paint and look.
        Box(Modifier.fillMaxWidth().height((230 * scale).dp).clip(panelShape)) {
            // Draws from the same paintColor and neon values as the controls above, so the preview
            // changes as soon as either setting emits.
            CarScene(
                color = getColorByName(paintColor),
                modifier = Modifier.fillMaxSize(),
                neon = neon,
                cameraMode = CameraMode.SIDE,
            )
        }
    }
}
