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

/** The right-hand text is asked for as subtitle, hint, trailing or rightText, its colour as subtitleColor, accent,
 * color or rightColor. */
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
) {
    val tint = subtitleColor.takeOrElse { accent }.takeOrElse { color }.takeOrElse { rightColor }
    ComponentsKt.CardTitle(
        title, d_2.of(modifier), subtitle ?: hint ?: trailing ?: rightText, tint.packed, l_2.of(currentComposer), 0,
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

fun cornerShape(): Shape = ComponentsKt.cornerShape()

/** ComponentsKt's card as a panel: the card background, or with a border the border colour's tint and that border. */
fun Modifier.panel(border: Color? = null): Modifier =
    ComponentsKt.cardModifierDefault(d_2.of(this), 0L, border?.let { o1_2.g(it) }, if (border == null) 3 else 1, null)
