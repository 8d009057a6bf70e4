// The other names the Kotlin screens give the shared design pieces: each hands on to the piece it is, with the
// caller's parameter names.
package com.calrato.e46dash.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

/** SpacingTokens in Dp. */
object Dimens {
    val gap get() = Dp(SpacingTokens.INSTANCE.smallSpacing)
    val cardPadding get() = Dp(SpacingTokens.INSTANCE.mediumSpacing)
    val sectionGap get() = Dp(SpacingTokens.INSTANCE.mediumSpacing)
}

/** ThemeKt's font scale, which the overlays provide. */
@Suppress("UNCHECKED_CAST")
val LocalUiScale = ThemeKt.getFontScale().local as ProvidableCompositionLocal<Float>
val LocalScale get() = LocalUiScale

@Composable
fun dashTextStyle(size: Float, color: Color = Color.Unspecified, weight: FontWeight? = null) =
    bodyStyle(size, color, weight)

@Composable
fun dashStyle(size: Float, color: Color = Color.Unspecified, weight: FontWeight? = null) =
    bodyStyle(size, color, weight)

@Composable
fun textStyle(size: Float, color: Color = Color.Unspecified, weight: FontWeight? = null) =
    bodyStyle(size, color, weight)

@Composable
fun DashButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    enabled: Boolean = true,
    primary: Boolean = false,
    onClick: () -> Unit,
) = AppButton(text, modifier, color, enabled, primary, onClick = onClick)

/** Body text reads in the text colour; Hint's own default is muted. */
@Composable
fun BodyText(text: String, modifier: Modifier = Modifier, color: Color = DashColors.textPrimary) =
    Hint(text, modifier, color)

@Composable
fun NoteText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
    Hint(text, modifier, color)

@Composable
fun HintText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
    Hint(text, modifier, color)

@Composable
fun SmallText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
    Label(text, modifier, color)

@Composable
fun CaptionText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
    Label(text, modifier, color)

/** The right-hand text is asked for as value or status. */
@Composable
fun SectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    value: String? = null,
    valueColor: Color = Color.Unspecified,
    status: String? = value,
) = CardTitle(title, modifier, subtitle = status, subtitleColor = valueColor)

@Composable
fun SettingHeader(title: String, modifier: Modifier = Modifier, status: String? = null, statusColor: Color = Color.Unspecified) =
    CardTitle(title, modifier, subtitle = status, subtitleColor = statusColor)

@Composable
fun SectionDivider(modifier: Modifier = Modifier) = Hairline(modifier)
