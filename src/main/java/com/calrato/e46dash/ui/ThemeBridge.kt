// ThemeKt's theme, text styles and number formats as the Kotlin code calls them: with their parameter names and
// defaults, handing back the real TextStyle, Shadow and TextUnit. A colour left Unspecified, or a weight left null,
// sets the Java default bit.
@file:JvmName("ThemeBridgeKt")

package com.calrato.e46dash.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.isUnspecified
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import h2.a0_2
import j0.l_2

/** The dash theme around [content], which the Java calls as the composable lambda it is. */
@Composable
fun E46Theme(content: @Composable () -> Unit) {
    val block = remember(content) {
        @Suppress("UNCHECKED_CAST")
        val composable = content as Any as (Composer, Int) -> Unit
        m5.p_2<Any?, Any?, Unit> { composer, changed -> composable(composer as Composer, changed as Int) }
    }
    ThemeKt.e46Theme(block, l_2.of(currentComposer), 0)
}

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

@Composable
fun monoStyle(size: Float, color: Color = Color.Unspecified, weight: FontWeight? = null): TextStyle =
    ThemeKt.monoStyle(
        size, color.value.toLong(), weight?.let(::a0_2), l_2.of(currentComposer), 0,
        (if (color.isUnspecified) 2 else 0) or (if (weight == null) 4 else 0),
    ).real

/** Null in the classic look, which draws no glow. */
@Composable
fun glowShadow(color: Color, radius: Float, alpha: Float = 0.85f): Shadow? =
    ThemeKt.glowShadow(color.value.toLong(), radius, alpha, l_2.of(currentComposer), 0, 0)?.real

/** ThemeKt sizes text in sp. */
@Composable
fun scaledSp(size: Float): TextUnit =
    TextUnit(Float.fromBits(ThemeKt.scaledSp(size, l_2.of(currentComposer), 0).toInt()), TextUnitType.Sp)

fun formatFloat(value: Float?, decimals: Int = 0): String = ThemeKt.formatFloat(value, decimals)

fun formatDouble(value: Double?, decimals: Int = 0): String = ThemeKt.formatDouble(value, decimals)
