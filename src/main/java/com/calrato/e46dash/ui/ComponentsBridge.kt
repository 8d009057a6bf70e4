// The Java composables of ComponentsKt as the Kotlin screens call them: with their parameter names and defaults.
// Each hands its arguments to the Java method with the current composer; a colour left Unspecified sets the Java
// default bit, so the Java picks its theme colour.
@file:JvmName("ComponentsBridgeKt")

package com.calrato.e46dash.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.isUnspecified
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import d1.o1_2
import j0.l_2

private val Color.packed get() = value.toLong()

private fun Color.unset(bit: Int) = if (isUnspecified) bit else 0

private fun click(onClick: () -> Unit) = m5.a_2<Unit> { onClick() }

/** selected is asked for as primary, filled, full or highlighted; the text as label. */
@Composable
fun AppButton(
    text: String = "",
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    enabled: Boolean = true,
    primary: Boolean = false,
    filled: Boolean = false,
    full: Boolean = false,
    highlighted: Boolean = false,
    label: String = text,
    onClick: () -> Unit,
) = ComponentsKt.AppButton(
    label, d_2.of(modifier), color.packed, enabled, primary || filled || full || highlighted, click(onClick),
    l_2.of(currentComposer), 0, color.unset(4),
)

/** The right-hand text is asked for as subtitle, hint, trailing, rightText or detail, its colour as subtitleColor,
 * accent, color, rightColor or detailColor. */
@Composable
fun CardTitle(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    subtitleColor: Color = Color.Unspecified,
    hint: String? = null,
    trailing: String? = null,
    rightText: String? = null,
    accent: Color = Color.Unspecified,
    color: Color = Color.Unspecified,
    rightColor: Color = Color.Unspecified,
    detail: String? = null,
    detailColor: Color = Color.Unspecified,
) {
    val tint = subtitleColor.takeOrElse { accent }.takeOrElse { color }.takeOrElse { rightColor }.takeOrElse { detailColor }
    ComponentsKt.CardTitle(
        title, d_2.of(modifier), subtitle ?: hint ?: trailing ?: rightText ?: detail, tint.packed, l_2.of(currentComposer), 0,
        tint.unset(8),
    )
}

@Composable
fun Dot(color: Color, size: Dp = 10.dp) = ComponentsKt.Dot(color.packed, size.value, l_2.of(currentComposer), 0, 0)

/** A KeyboardType's hash code is its int, the form the Java takes. */
@Composable
fun Field(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    keyboard: KeyboardType = KeyboardType.Text,
    onValueChange: (String) -> Unit,
) = ComponentsKt.Field(
    label, value, d_2.of(modifier), keyboard.hashCode(), m5.l_2<String, Unit> { onValueChange(it) },
    l_2.of(currentComposer), 0, 0,
)

/** A null warnAt leaves the Java's own. */
@Composable
fun FillBar(fraction: Float?, modifier: Modifier = Modifier, color: Color = Color.Unspecified, warnAt: Float? = null) =
    ComponentsKt.FillBar(
        fraction, d_2.of(modifier), color.packed, warnAt ?: 0f, l_2.of(currentComposer), 0,
        color.unset(4) or (if (warnAt == null) 8 else 0),
    )

@Composable
fun Hairline(modifier: Modifier = Modifier, vertical: Boolean = false, color: Color = Color.Unspecified) =
    ComponentsKt.Hairline(d_2.of(modifier), vertical, color.packed, l_2.of(currentComposer), 0, color.unset(4))

@Composable
fun Hint(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
    ComponentsKt.Hint(text, d_2.of(modifier), color.packed, l_2.of(currentComposer), 0, color.unset(4))

@Composable
fun InfoRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    unit: String = "",
    valueColor: Color = Color.Unspecified,
) = ComponentsKt.InfoRow(
    label, value, unit, valueColor.packed, d_2.of(modifier), l_2.of(currentComposer), 0, valueColor.unset(8),
)

@Composable
fun Label(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    size: Float = 14f,
    accent: Color = Color.Unspecified,
) {
    val tint = color.takeOrElse { accent }
    ComponentsKt.Label(text, d_2.of(modifier), tint.packed, size, l_2.of(currentComposer), 0, tint.unset(4))
}

@Composable
fun Pill(text: String, color: Color = Color.Unspecified, active: Boolean = false, modifier: Modifier = Modifier) =
    ComponentsKt.Pill(text, color.packed, active, d_2.of(modifier), l_2.of(currentComposer), 0, color.unset(2))

/** The text is asked for as text or label. */
@Composable
fun Segment(
    text: String = "",
    selected: Boolean,
    modifier: Modifier = Modifier,
    label: String = text,
    onClick: () -> Unit,
) = ComponentsKt.Segment(label, selected, d_2.of(modifier), click(onClick), l_2.of(currentComposer), 0, 0)

/** The accent is asked for as pillColor. */
@Composable
fun ValueUnit(
    value: String,
    unit: String,
    size: Float = 30f,
    color: Color = Color.Unspecified,
    pillColor: Color = Color.Unspecified,
) = ComponentsKt.ValueUnit(
    value, unit, size, color.packed, if (pillColor.isUnspecified) null else o1_2.g(pillColor), l_2.of(currentComposer),
    0, color.unset(8),
)

/** The centre content is a composable lambda, which the Java calls with its composer. */
@Composable
fun RpmGauge(
    rpm: Float?,
    modifier: Modifier = Modifier,
    maxRpm: Float? = null,
    redline: Float? = null,
    showEnds: Boolean = true,
    center: @Composable () -> Unit,
) = ComponentsKt.RpmGauge(
    rpm, d_2.of(modifier), maxRpm ?: 0f, redline, showEnds, content(center), l_2.of(currentComposer), 0,
    (if (maxRpm == null) 4 else 0) or (if (redline == null) 8 else 0),
)

@Composable
fun Stat(
    label: String,
    value: String,
    unit: String = "",
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    detail: String? = null,
    detailColor: Color = Color.Unspecified,
    valueSize: Float = 30f,
) = ComponentsKt.Stat(
    label, value, unit, d_2.of(modifier), color.packed, detail, detailColor.packed, null, valueSize, 2,
    l_2.of(currentComposer), 0, color.unset(0x10) or detailColor.unset(0x40) or 0x80 or 0x200,
)

@Suppress("UNCHECKED_CAST")
private fun content(block: @Composable () -> Unit): m5.p_2<Any?, Any?, Unit> {
    val composable = block as Any as (androidx.compose.runtime.Composer, Int) -> Unit
    return m5.p_2 { composer, changed -> composable(composer as androidx.compose.runtime.Composer, changed as Int) }
}

fun cornerShape(): Shape = ComponentsKt.cornerShape()

/** ComponentsKt's card as a panel: the card background, or with a border the border colour's tint and that border. */
fun Modifier.panel(border: Color? = null): Modifier =
    ComponentsKt.cardModifierDefault(d_2.of(this), 0L, border?.let { o1_2.g(it) }, if (border == null) 3 else 1, null)
