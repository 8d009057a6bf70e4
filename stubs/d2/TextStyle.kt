// Stand-in for androidx.compose.ui.text.TextStyle under its hybrid name. TextStyle is final, so this holds the real
// one (real). copy is copy$default with the parameters as the Java hands them over (Java can't name TextStyle's
// value-class parameters): each bit set in mask keeps that property of base.
package d2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.text.TextStyle as RealTextStyle

open class TextStyle(@JvmField val real: RealTextStyle) {
    /**
     * Equal only to another wrapper holding an equal Compose TextStyle, so a bare Compose
     * TextStyle never matches it, whereas the library class compares TextStyle instances by their
     * properties.
     */
    override fun equals(other: Any?) = other is TextStyle && other.real == real

    override fun hashCode() = real.hashCode()

    override fun toString() = real.toString()

    companion object {
        @JvmStatic @JvmName("copy")
        fun copy(
            base: RealTextStyle, color: Color, fontSize: TextUnit, fontWeight: FontWeight?, fontStyle: FontStyle?,
            fontSynthesis: FontSynthesis?, fontFamily: FontFamily?, fontFeatureSettings: String?, letterSpacing: TextUnit,
            baselineShift: BaselineShift?, textGeometricTransform: TextGeometricTransform?, localeList: LocaleList?,
            background: Color, textDecoration: TextDecoration?, shadow: Shadow?, drawStyle: DrawStyle?, textAlign: TextAlign,
            textDirection: TextDirection, lineHeight: TextUnit, textIndent: TextIndent?, platformStyle: PlatformTextStyle?,
            lineHeightStyle: LineHeightStyle?, lineBreak: LineBreak, hyphens: Hyphens, textMotion: TextMotion?, mask: Int,
        ): RealTextStyle {
            fun given(bit: Int) = mask and (1 shl bit) == 0
            return base.copy(
                color = if (given(0)) color else base.color,
                fontSize = if (given(1)) fontSize else base.fontSize,
                fontWeight = if (given(2)) fontWeight else base.fontWeight,
                fontStyle = if (given(3)) fontStyle else base.fontStyle,
                fontSynthesis = if (given(4)) fontSynthesis else base.fontSynthesis,
                fontFamily = if (given(5)) fontFamily else base.fontFamily,
                fontFeatureSettings = if (given(6)) fontFeatureSettings else base.fontFeatureSettings,
                letterSpacing = if (given(7)) letterSpacing else base.letterSpacing,
                baselineShift = if (given(8)) baselineShift else base.baselineShift,
                textGeometricTransform = if (given(9)) textGeometricTransform else base.textGeometricTransform,
                localeList = if (given(10)) localeList else base.localeList,
                background = if (given(11)) background else base.background,
                textDecoration = if (given(12)) textDecoration else base.textDecoration,
                shadow = if (given(13)) shadow else base.shadow,
                drawStyle = if (given(14)) drawStyle else base.drawStyle,
                textAlign = if (given(15)) textAlign else base.textAlign,
                textDirection = if (given(16)) textDirection else base.textDirection,
                lineHeight = if (given(17)) lineHeight else base.lineHeight,
                textIndent = if (given(18)) textIndent else base.textIndent,
                platformStyle = if (given(19)) platformStyle else base.platformStyle,
                lineHeightStyle = if (given(20)) lineHeightStyle else base.lineHeightStyle,
                lineBreak = if (given(21)) lineBreak else base.lineBreak,
                hyphens = if (given(22)) hyphens else base.hyphens,
                textMotion = if (given(23)) textMotion else base.textMotion,
            )
        }
    }
}
