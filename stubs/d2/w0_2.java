// Stand-in for androidx.compose.ui.text.TextStyle under its minified name: the hybrid d2.TextStyle, built by the
// constructor with TextStyle's parameters and mask (each bit set leaves that property at its default), and c is
// copy$default (each bit set keeps that property of the copied style).
package d2;

import androidx.compose.ui.graphics.drawscope.DrawStyle;
import androidx.compose.ui.text.PlatformTextStyle;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.text.style.TextMotion;

import d1.x2_2;
import h2.a0_2;
import h2.k_2;

/**
 * Each style is built by handing its fields and mask to TextStyle.copy, starting from Compose's
 * default style in the long constructor or from the given style in c. Unlike Compose's own
 * TextStyle, the weight, family and shadow arrive here as boxes: each box's real value is passed
 * on, and a null box is passed on as null.
 */
public final class w0_2 extends TextStyle {
    public w0_2(androidx.compose.ui.text.TextStyle real) {
        super(real);
    }

    public w0_2(long color, long fontSize, a0_2 fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis,
            k_2 fontFamily, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift,
            TextGeometricTransform textGeometricTransform, LocaleList localeList, long background,
            TextDecoration textDecoration, x2_2 shadow, DrawStyle drawStyle, int textAlign, int textDirection,
            long lineHeight, TextIndent textIndent, PlatformTextStyle platformStyle, LineHeightStyle lineHeightStyle,
            int lineBreak, int hyphens, TextMotion textMotion, int mask, Object marker) {
        super(TextStyle.copy(androidx.compose.ui.text.TextStyle.Companion.getDefault(), color, fontSize,
                fontWeight == null ? null : fontWeight.real, fontStyle, fontSynthesis,
                fontFamily == null ? null : fontFamily.real, fontFeatureSettings, letterSpacing, baselineShift,
                textGeometricTransform, localeList, background, textDecoration, shadow == null ? null : shadow.real,
                drawStyle, textAlign, textDirection, lineHeight, textIndent, platformStyle, lineHeightStyle, lineBreak,
                hyphens, textMotion, mask));
    }

    public static w0_2 c(w0_2 style, long color, long fontSize, a0_2 fontWeight, FontStyle fontStyle,
            FontSynthesis fontSynthesis, k_2 fontFamily, String fontFeatureSettings, long letterSpacing,
            BaselineShift baselineShift, TextGeometricTransform textGeometricTransform, LocaleList localeList,
            long background, TextDecoration textDecoration, x2_2 shadow, DrawStyle drawStyle, int textAlign,
            int textDirection, long lineHeight, TextIndent textIndent, PlatformTextStyle platformStyle,
            LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion, int mask,
            Object marker) {
        return new w0_2(TextStyle.copy(style.real, color, fontSize, fontWeight == null ? null : fontWeight.real,
                fontStyle, fontSynthesis, fontFamily == null ? null : fontFamily.real, fontFeatureSettings,
                letterSpacing, baselineShift, textGeometricTransform, localeList, background, textDecoration,
                shadow == null ? null : shadow.real, drawStyle, textAlign, textDirection, lineHeight, textIndent,
                platformStyle, lineHeightStyle, lineBreak, hyphens, textMotion, mask));
    }
}
