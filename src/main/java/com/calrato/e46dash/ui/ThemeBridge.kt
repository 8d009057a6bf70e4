// ThemeKt's theme, text styles and number formats as the Kotlin code calls them: with their parameter names and
// defaults, handing back the real TextStyle, Shadow and TextUnit. A colour left Unspecified, or a weight left null,
// sets the Java default bit.
@file:JvmName("ThemeBridgeKt")

package com.calrato.e46dash.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isUnspecified
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import h2.a0_2
import j0.l_2

/** The colour is asked for as colour or color. */
@Composable
fun bodyStyle(
    size: Float = 16f,
    colour: Color = Color.Unspecified,
    weight: FontWeight? = null,
    color: Color = colour,
): TextStyle = ThemeKt.bodyStyle(
    size, color.value.toLong(), weight?.let(::a0_2), l_2.of(currentComposer), 0,
    (if (color.isUnspecified) 2 else 0) or (if (weight == null) 4 else 0),
).real
