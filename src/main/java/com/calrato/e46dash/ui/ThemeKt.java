/*
 * Builds the dashboard's Compose theme and its text styles. e46Theme reads colors from
 * MetricReader and hands them to the composer, together with a nested lambda that receives
 * content. The style builders share scaledSp, which multiplies a size by the fontScale value after
 * ScreenSizing.clampScale, and trackingFor, which adds letter spacing only when
 * ThemeSettings.isClassic() is true; glowShadow also returns null in classic mode. In each builder
 * a bit in defaults picks a fallback over the passed argument. formatDouble and formatFloat print
 * numbers for display, using "--" for null.
 */
package com.calrato.e46dash.ui;

import a5.y_2;

import androidx.compose.foundation.f_2;
import androidx.compose.ui.platform.r1_2;

import c1.e_2;

import d1.o1_2;

import d2.w0_2;

import g0.b_2;
import g0.g_2;

import h2.a0_2;
import h2.k_2;

import j0.h2_2;
import j0.i2_2;
import j0.l2_2;
import j0.l_2;
import j0.o_2;
import j0.x2_2;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.ranges.RangesKt;

import m5.p_2;

import r0.d_2;

public abstract class ThemeKt {
   private static final h2.e0_2 monoFamily;
   private static final h2_2 fontScale;

   public static final void e46Theme(p_2 content, l_2 composer, int changed) {
      Intrinsics.checkNotNullParameter(content, "content");
      l_2 restartComposer = composer.A(-334740329);
      int dirty = changed;
      // Bits 1 and 2 (mask 6) of changed are filled in only when both are clear:
      // restartComposer.q(content) true sets 4, false sets 2. For example, changed 0 with q true
      // gives dirty 4.
      if ((changed & 6) == 0) {
         if (restartComposer.q(content)) {
            dirty = changed | 4;
         } else {
            dirty = changed | 2;
         }
      }

      // The first argument is true unless the low two bits of dirty are exactly 2: dirty 4 gives
      // 0, so true; dirty 2 gives false. On false, restartComposer.f() runs instead of building
      // the theme.
      if (restartComposer.j((dirty & 3) != 2, dirty & 1)) {
         if (o_2.H()) {
            o_2.P(-334740329, dirty, -1, "com.example.e46dash.ui.E46Theme (Theme.kt:122)");
         }

         MetricReader palette = MetricReader.INSTANCE;
         // Several roles share one reading: primary and secondary both use readMetric1, and
         // onSurface and onBackground both use readMetric20. onPrimary is the only color not taken
         // from MetricReader.
         long primary = palette.readMetric1();
         long onPrimary = o1_2.b.a();
         long background = palette.readMetric3();
         long surface = palette.readMetric5();
         long onSurface = palette.readMetric20();
         long onBackground = palette.readMetric20();
         long secondary = palette.readMetric1();
         long error = palette.readMetric17();
         g_2.a(b_2.b(primary, onPrimary, 0L, 0L, 0L, secondary, 0L, 0L, 0L, 0L, 0L, 0L, 0L, background, onBackground, surface, onSurface, palette.readMetric6(), 0L, 0L, 0L, 0L, error, 0L, 0L, 0L, palette.readMetric11(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -71557156, 15, null), null, null, d_2.d(930868331, true, (p_2) (groupComposer, groupChanged) -> e46Theme$lambda$2(content, (l_2) groupComposer, (Integer) groupChanged), restartComposer, 54), restartComposer, 3072, 6);
         if (o_2.H()) {
            o_2.O();
         }
      } else {
         restartComposer.f();
      }

      x2_2 scope = restartComposer.R();
      if (scope != null) {
         // re-runs this theme with the original arguments on recomposition
         scope.a((groupComposer, groupChanged) -> e46Theme$lambda$3(content, changed, (l_2) groupComposer, (Integer) groupChanged));
      }

   }

   /**
    * Applies the same skip test as e46Theme to its own changed value, then passes content on with
    * a value built from InteractionIndication.INSTANCE. It returns y_2.a whichever branch runs.
    */
   private static final y_2 e46Theme$lambda$2(p_2 content, l_2 composer, int changed) {
      if (composer.j((changed & 3) != 2, changed & 1)) {
         if (o_2.H()) {
            o_2.P(930868331, changed, -1, "com.example.e46dash.ui.E46Theme.<anonymous> (Theme.kt:131)");
         }

         j0.x_2.a(f_2.a().d(InteractionIndication.INSTANCE), content, composer, i2_2.i);
         if (o_2.H()) {
            o_2.O();
         }
      } else {
         composer.f();
      }

      return y_2.a;
   }

   /**
    * The int supplied by the caller is ignored; the captured changed, with bit 0 set by changed |
    * 1, goes through l2_2.a into a fresh e46Theme call.
    */
   private static final y_2 e46Theme$lambda$3(p_2 content, int changed, l_2 composer, int ignored) {
      e46Theme(content, composer, l2_2.a(changed | 1));
      return y_2.a;
   }

   private static final float fontScale_delegate$lambda$4() {
      return 1.0F;
   }

   // bits in defaults mark the parameters left at their default value
   public static final w0_2 bigStyle(float size, long color, o1_2 glowColor, a0_2 weight, l_2 composer, int changed, int defaults) {
      long resolvedColor;
      // Only bits 2, 4 and 8 of defaults are checked, so size always comes from the caller. Color
      // falls back to readMetric20, glow to readMetric1 and weight to a0_2.o.b().
      if ((defaults & 2) != 0) {
         resolvedColor = MetricReader.INSTANCE.readMetric20();
      } else {
         resolvedColor = color;
      }

      if ((defaults & 4) != 0) {
         glowColor = o1_2.g(MetricReader.INSTANCE.readMetric1());
      }

      a0_2 resolvedWeight = weight;
      if ((defaults & 8) != 0) {
         resolvedWeight = a0_2.o.b();
      }

      if (o_2.H()) {
         o_2.P(826002391, changed, -1, "com.example.e46dash.ui.big (Theme.kt:102)");
      }

      ThemeSettings settings = ThemeSettings.INSTANCE;
      k_2 family = ThemeSettings.fontFamily$default(settings, null, 1, null);
      long fontSize = scaledSp(size, composer, changed & 14);
      a0_2 finalWeight;
      // In classic mode the weight becomes a0_2.o.d(), so a weight from the caller only counts
      // outside classic mode.
      if (settings.isClassic()) {
         finalWeight = a0_2.o.d();
      } else {
         finalWeight = resolvedWeight;
      }

      // Line height uses factor 1.0, so it equals the font size: size 40 gives 40 times the
      // clamped scale for both.
      long lineHeight = scaledSp(1.0F * size, composer, 0);
      d1.x2_2 shadow;
      if (glowColor == null) {
         composer.P(1569931506);
         composer.B();
         shadow = null;
      } else {
         composer.P(1569931507);
         // Blur radius is 16% of size, clamped to 6..22: size 20 gives 3.2, raised to 6; size 80
         // gives 12.8; size 200 gives 32, cut to 22. Alpha 0.9 is passed with defaults 0, so
         // glowShadow keeps it.
         shadow = glowShadow(glowColor.u(), RangesKt.coerceIn(size * 0.16F, 6.0F, 22.0F), 0.9F, composer, 384, 0);
         composer.B();
      }

      // "tnum" is the OpenType tag for tabular figures, which give every digit the same advance
      // width. shadow is null when no glow color was resolved.
      w0_2 style = new w0_2(resolvedColor, fontSize, finalWeight, null, null, family, "tnum", 0L, null, null, null, 0L, null, shadow, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16637848, null);
      if (o_2.H()) {
         o_2.O();
      }

      return style;
   }

   public static final String formatDouble(Double value, int decimals) {
      String result;
      // Locale.US fixes the decimal separator to a period on any device. The pattern is built from
      // decimals, so 2 gives "%.2f" and 3.14159 prints "3.14".
      if (value != null) {
         StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
         Locale locale = Locale.US;
         double number = value;
         String pattern = "%." + decimals + "f";
         String formatted = String.format(locale, pattern, Arrays.copyOf(new Object[]{number}, 1));
         Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
         result = formatted;
      } else {
         result = "--";
      }

      return result;
   }

   public static String formatDouble$default(Double value, int decimals, int defaults, Object marker) {
      // Bit 1 of defaults means decimals was omitted, so it becomes 0 and 7.6 prints "8".
      if ((defaults & 1) != 0) {
         decimals = 0;
      }

      return formatDouble(value, decimals);
   }

   public static final String formatFloat(Float value, int decimals) {
      String result;
      // Same rules as formatDouble, applied to a Float.
      if (value != null) {
         StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
         Locale locale = Locale.US;
         float number = value;
         String pattern = "%." + decimals + "f";
         String formatted = String.format(locale, pattern, Arrays.copyOf(new Object[]{number}, 1));
         Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
         result = formatted;
      } else {
         result = "--";
      }

      return result;
   }

   public static String formatFloat$default(Float value, int decimals, int defaults, Object marker) {
      if ((defaults & 1) != 0) {
         decimals = 0;
      }

      return formatFloat(value, decimals);
   }

   public static final h2_2 getFontScale() {
      return fontScale;
   }

   public static final d1.x2_2 glowShadow(long color, float radius, float alpha, l_2 composer, int changed, int defaults) {
      composer.P(1840942096);
      float resolvedAlpha = alpha;
      // Only bit 4 is checked, so color and radius always come from the caller; an omitted alpha
      // becomes 0.85.
      if ((defaults & 4) != 0) {
         resolvedAlpha = 0.85F;
      }

      if (o_2.H()) {
         o_2.P(1840942096, changed, -1, "com.example.e46dash.ui.glow (Theme.kt:83)");
      }

      ThemeSettings settings = ThemeSettings.INSTANCE;
      d1.x2_2 shadow = null;
      if (settings.isClassic()) {
         shadow = null;
      } else {
         // Unlike scaledSp, this uses the fontScale value without ScreenSizing.clampScale. For
         // example, radius 6, a scale value of 1.0 and a density of 2.75 give a blur of 16.5.
         androidx.compose.ui.unit.Density density = composer.p(r1_2.e());
         // blur radius follows the font scale and the screen density
         shadow = new d1.x2_2(o1_2.k(color, resolvedAlpha, 0.0F, 0.0F, 0.0F, 14, null), e_2.b.c(), radius * ((Number) composer.p(getFontScale())).floatValue() * density.getDensity(), null);
      }

      if (o_2.H()) {
         o_2.O();
      }

      composer.B();
      return shadow;
   }

   public static final w0_2 monoStyle(float size, long color, a0_2 weight, l_2 composer, int changed, int defaults) {
      long resolvedColor;
      // Bits 2 and 4 of defaults select readMetric20 for color and a0_2.o.c() for weight; size
      // always comes from the caller.
      if ((defaults & 2) != 0) {
         resolvedColor = MetricReader.INSTANCE.readMetric20();
      } else {
         resolvedColor = color;
      }

      a0_2 resolvedWeight = weight;
      if ((defaults & 4) != 0) {
         resolvedWeight = a0_2.o.c();
      }

      if (o_2.H()) {
         o_2.P(953496431, changed, -1, "com.example.e46dash.ui.mono (Theme.kt:119)");
      }

      // monoFamily is fixed when the class loads rather than taken from ThemeSettings, so this
      // style keeps one family in every look. It also has no tracking and no shadow.
      h2.e0_2 family = monoFamily;
      long fontSize = scaledSp(size, composer, changed & 14);
      // Line height is 1.3 times size before scaling, so 20 gives 26.
      long lineHeight = scaledSp(1.3F * size, composer, 0);
      w0_2 style = new w0_2(resolvedColor, fontSize, resolvedWeight, null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646104, null);
      if (o_2.H()) {
         o_2.O();
      }

      return style;
   }

   public static final w0_2 numberStyle(float size, long color, a0_2 weight, o1_2 glowColor, l_2 composer, int changed, int defaults) {
      long resolvedColor;
      // Bits 2, 4 and 8 select readMetric20, a0_2.o.e() and no glow. Unlike bigStyle, an omitted
      // glow means none, so a glow appears only when the caller passes one.
      if ((defaults & 2) != 0) {
         resolvedColor = MetricReader.INSTANCE.readMetric20();
      } else {
         resolvedColor = color;
      }

      a0_2 resolvedWeight = weight;
      if ((defaults & 4) != 0) {
         resolvedWeight = a0_2.o.e();
      }

      o1_2 resolvedGlow = glowColor;
      if ((defaults & 8) != 0) {
         resolvedGlow = null;
      }

      if (o_2.H()) {
         o_2.P(-804459937, changed, -1, "com.example.e46dash.ui.num (Theme.kt:96)");
      }

      k_2 family = ThemeSettings.fontFamily$default(ThemeSettings.INSTANCE, null, 1, null);
      long fontSize = scaledSp(size, composer, changed & 14);
      a0_2 finalWeight = (a0_2) DashThemeKt.clampToMaxSize(resolvedWeight);
      // Tracking is 2% of size in classic mode, so size 50 gives 1.0 before scaling; line height
      // below is 1.1 times size.
      long letterSpacing = trackingFor(size, 0.02F, composer, changed & 14 | 48);
      long lineHeight = scaledSp(1.1F * size, composer, 0);
      d1.x2_2 shadow;
      if (resolvedGlow == null) {
         composer.P(251876830);
         composer.B();
         shadow = null;
      } else {
         composer.P(251876831);
         // Radius is 22% of size with no clamp, unlike bigStyle: size 40 gives 8.8 and size 150
         // gives 33, with alpha 0.7.
         shadow = glowShadow(resolvedGlow.u(), size * 0.22F, 0.7F, composer, 384, 0);
         composer.B();
      }

      w0_2 style = new w0_2(resolvedColor, fontSize, finalWeight, null, null, family, "tnum", letterSpacing, null, null, null, 0L, null, shadow, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16637720, null);
      if (o_2.H()) {
         o_2.O();
      }

      return style;
   }

   public static final w0_2 titleCapsStyle(float size, long color, l_2 composer, int changed) {
      if (o_2.H()) {
         o_2.P(-1415973298, changed, -1, "com.example.e46dash.ui.titleCaps (Theme.kt:114)");
      }

      // There is no defaults mask: color always comes from the caller and no weight is set.
      // Tracking is 14% of size in classic mode (size 20 gives 2.8), and line height is 1.2 times
      // size.
      k_2 family = ThemeSettings.fontFamily$default(ThemeSettings.INSTANCE, null, 1, null);
      long fontSize = scaledSp(size, composer, changed & 14);
      long letterSpacing = trackingFor(size, 0.14F, composer, changed & 14 | 48);
      long lineHeight = scaledSp(size * 1.2F, composer, 0);
      w0_2 style = new w0_2(color, fontSize, null, null, null, family, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645980, null);
      if (o_2.H()) {
         o_2.O();
      }

      return style;
   }

   // letter spacing is only applied in the classic look
   private static final long trackingFor(float size, float factor, l_2 composer, int changed) {
      if (o_2.H()) {
         o_2.P(-1672085746, changed, -1, "com.example.e46dash.ui.tracking (Theme.kt:91)");
      }

      long spacing;
      if (ThemeSettings.INSTANCE.isClassic()) {
         composer.P(-556631045);
         // Scaled like a font size: size 20 with factor 0.14 gives 2.8, and scaledSp then applies
         // the clamped fontScale.
         spacing = scaledSp(size * factor, composer, 0);
         composer.B();
      } else {
         composer.P(-556630151);
         composer.B();
         // Outside classic mode the spacing is p2.v_2.b.a(), whatever size and factor are.
         spacing = p2.v_2.b.a();
      }

      if (o_2.H()) {
         o_2.O();
      }

      return spacing;
   }

   public static final long scaledSp(float size, l_2 composer, int changed) {
      if (o_2.H()) {
         o_2.P(1012890262, changed, -1, "com.example.e46dash.ui.ts (Theme.kt:79)");
      }

      // The fontScale value passes through ScreenSizing.clampScale before it multiplies size. For
      // example, size 18 with a clamped value of 1.2 gives 21.6, which is handed to p2.w_2.e.
      long result = p2.w_2.e(size * ScreenSizing.INSTANCE.clampScale(((Number) composer.p(getFontScale())).floatValue()));
      if (o_2.H()) {
         o_2.O();
      }

      return result;
   }

   public static final w0_2 bodyStyle(float size, long color, a0_2 weight, l_2 composer, int changed, int defaults) {
      // This is the only builder with a size fallback: bit 1 sets 16. With defaults 7, it uses
      // size 16, color readMetric20 and weight a0_2.o.d(), giving tracking 0.64 in classic mode
      // and line height 20.8 before scaling.
      if ((defaults & 1) != 0) {
         size = 16.0F;
      }

      long resolvedColor;
      if ((defaults & 2) != 0) {
         resolvedColor = MetricReader.INSTANCE.readMetric20();
      } else {
         resolvedColor = color;
      }

      a0_2 resolvedWeight = weight;
      if ((defaults & 4) != 0) {
         resolvedWeight = a0_2.o.d();
      }

      if (o_2.H()) {
         o_2.P(-1617560674, changed, -1, "com.example.e46dash.ui.txt (Theme.kt:108)");
      }

      k_2 family = ThemeSettings.fontFamily$default(ThemeSettings.INSTANCE, null, 1, null);
      long fontSize = scaledSp(size, composer, changed & 14);
      a0_2 finalWeight = (a0_2) DashThemeKt.clampToMaxSize(resolvedWeight);
      long letterSpacing = trackingFor(size, 0.04F, composer, changed & 14 | 48);
      long lineHeight = scaledSp(size * 1.3F, composer, 0);
      w0_2 style = new w0_2(resolvedColor, fontSize, finalWeight, null, null, family, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645976, null);
      if (o_2.H()) {
         o_2.O();
      }

      return style;
   }

   static {
      // monoFamily comes from k_2.o.b() once, at class load. fontScale is made with a factory
      // returning 1.0F and is read through composer.p by scaledSp and glowShadow.
      h2.e0_2 family = k_2.o.b();
      monoFamily = family;
      fontScale = j0.x_2.d(null, () -> fontScale_delegate$lambda$4(), 1, null);
   }
}
