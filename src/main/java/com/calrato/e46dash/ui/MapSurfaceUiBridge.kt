// MapSurfaceUiKt's theme-pack tile, vector map area and status note as the Kotlin screens call them: with their
// parameter names and defaults.
@file:JvmName("MapSurfaceUiBridgeKt")

package com.calrato.e46dash.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import app.map.MapPack
import app.map.MapPackStatus
import app.map.MapStyle
import j0.l_2

@Composable
fun ThemePackTile(pack: MapStyle, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) =
    MapSurfaceUiKt.ThemePackTile(pack, selected, d_2.of(modifier), m5.a_2<Unit> { onClick() }, l_2.of(currentComposer), 0, 0)

/** The map and its attribution chip; [classicMoving] has the camera follow the car. */
@Composable
fun VectorMapArea(pack: MapPack, classicMoving: Boolean, modifier: Modifier = Modifier, onAttributionClick: (() -> Unit)? = null) =
    MapSurfaceUiKt.VectorMapArea(
        pack, classicMoving, d_2.of(modifier), onAttributionClick?.let { m5.a_2<Unit> { it() } }, l_2.of(currentComposer), 0,
        if (onAttributionClick == null) 8 else 0,
    )

@Composable
fun MapStatusNote(reason: MapPackStatus.UnavailableReason, modifier: Modifier = Modifier) =
    MapSurfaceUiKt.MapStatusNote(reason, d_2.of(modifier), l_2.of(currentComposer), 0, 0)
