// MapSurfaceUiKt's theme-pack tile as the Kotlin screens call it: with its parameter names and defaults.
@file:JvmName("MapSurfaceUiBridgeKt")

package com.calrato.e46dash.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import app.map.MapStyle
import j0.l_2

@Composable
fun ThemePackTile(pack: MapStyle, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) =
    MapSurfaceUiKt.ThemePackTile(pack, selected, d_2.of(modifier), m5.a_2<Unit> { onClick() }, l_2.of(currentComposer), 0, 0)
