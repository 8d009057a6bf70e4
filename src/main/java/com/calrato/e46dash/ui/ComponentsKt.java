/*
 * Builds the dashboard's reusable text rows, input controls, cards and canvas-drawn gauges as
 * static composable functions that share one calling pattern. Each composable records a change
 * value per argument in $dirty, resolves defaulted arguments, builds its content, and then
 * registers through composer.R() a lambda that calls it again with the resolved values. Colours
 * come from MetricReader.INSTANCE, and ThemeSettings.INSTANCE.isClassic() switches shapes,
 * borders, fills and glow on or off at every call. Canvas drawing runs through drawNeonArc,
 * drawNeonLine and drawNeonDot, which in the non-classic style first paint a blurred halo onto the
 * Android Canvas. That halo uses Paint objects from the shared paintCache, and drawNeonArc also
 * reuses the static arcBounds rectangle.
 */
package com.calrato.e46dash.ui;

import a5.n_2;
import a5.y_2;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.compose.foundation.a_2;
import androidx.compose.foundation.layout.b_2;
import androidx.compose.ui.c_2;
import androidx.compose.ui.d_2;

import c1.e_2;
import c1.k_2;

import d1.b3_2;
import d1.e1_2;
import d1.g1_2;
import d1.o1_2;
import d1.q1_2;
import d1.z2_2;

import d2.n0_2;
import d2.p0_2;
import d2.t0_2;
import d2.w0_2;


import g0.i_2;
import g0.r_2;

import h2.a0_2;

import j0.l2_2;
import j0.l_2;
import j0.o_2;
import j0.x2_2;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import m5.p_2;

import app.dashboard.AlertSeverity;
import app.dashboard.EngineReadings;

import p2.h_2;

import layout.f0_2;

import t.l0_2;

import y.f_2;
import y.g_2;

public abstract class ComponentsKt {
    /**
     * The three corner shapes are built once from h_2.g values 18, 12 and 2 and are shared by
     * every caller. cornerShape, controlShape and pillShape choose among them at call time, and in
     * the classic style all three return the 2 shape, so changing cornerShapeSmall changes every
     * control in that style at once.
     */
    private static final f_2 cornerShapeLarge = g_2.c(h_2.g(18));
    private static final f_2 cornerShapeMedium = g_2.c(h_2.g(12));
    private static final f_2 cornerShapeSmall = g_2.c(h_2.g(2));
    /**
     * Holds the glow Paint objects built by obtainPaint, keyed by GlowKey. A cache hit returns the
     * same Paint instance to every caller with an equal key, so a caller that changed a returned
     * Paint would change every later glow drawn with that key. The map is cleared when it reaches
     * 64 entries, so it never holds more than 64.
     */
    private static final HashMap<GlowKey, Paint> paintCache = new HashMap<>();
    /**
     * One rectangle reused by every drawNeonArc call. Each call overwrites all four edges before
     * drawArc reads it, so its contents hold only until the next arc is drawn.
     */
    private static final RectF arcBounds = new RectF();

    /**
     * Draw lambda for Dot: a neon dot at W0() whose radius is k_2.h of the drawing size divided by
     * 2.6. A 26-pixel value gives a radius of 10.
     */
    private static final y_2 drawDot(long color, f1.f_2 $this$Canvas) {
        Intrinsics.checkNotNullParameter($this$Canvas, "$this$Canvas");
        drawNeonDot($this$Canvas, color, $this$Canvas.W0(), k_2.h($this$Canvas.c()) / 2.6F);
        return y_2.a;
    }

    /**
     * Target of the lambda Dot registers. It calls Dot again with the same color, size and
     * $default, and with $changed passed through l2_2.a after bit 0 is set. $force is not read.
     */
    private static final y_2 recomposeDot(long color, float size, int $changed, int $default, l_2 $composer, int $force) {
        Dot(color, size, $composer, l2_2.a($changed | 1), $default);
        return y_2.a;
    }

    /**
     * Passes value and onChange straight through to i_2.a, with a label lambda, a keyboard type
     * and colours from MetricReader.INSTANCE. The field keeps no text state of its own, so the
     * caller must feed back each new string it gets through onChange, or typing has no visible
     * effect.
     */
    public static final void Field(String label, String value, d_2 modifier, int keyboardType, m5.l_2 onChange,
            l_2 $composer, int $changed, int $default) {
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(modifier, "modifier");
        Intrinsics.checkNotNullParameter(onChange, "onChange");
        l_2 composer = $composer.A(-636682196);
        // Each argument takes a three-bit slot in $dirty: label bits 1-3, value 4-6, modifier 7-9,
        // keyboardType 10-12 and onChange 13-15. A slot is filled only when the caller left it at
        // 0, with the higher value (4 shifted into place) when composer.O, m or q returns true,
        // and the lower value otherwise.
        if (($changed & 6) == 0) {
            $dirty = (composer.O(label) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= composer.O(value) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= composer.O(modifier) ? 256 : 128;
        }
        // Bit 8 of $default means the caller omitted keyboardType. Its slot is then forced to
        // 0xc00, and the real value is taken from i2.y_2.b.h() once the body runs.
        int keyboardTypeDefault = $default & 8;
        if (keyboardTypeDefault != 0) {
            $dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            $dirty |= composer.m(keyboardType) ? 2048 : 1024;
        }
        // The onChange slot is merged into a second variable so the rest of the method and the
        // argument masks read one combined value, $dirty2.
        int $dirty2 = ($changed & 0x6000) == 0 ? $dirty | (composer.q(onChange) ? 16384 : 8192) : $dirty;
        // composer.j gets false only when bit 0 is clear and the low bit of every one of the five
        // slots (2, 16, 128, 1024, 8192) is set. For example, $dirty2 0x2492 gives false and takes
        // the else branch, which only calls composer.f(). Any slot holding 4 makes the masked
        // value differ, and the body runs.
        if (composer.j(($dirty2 & 0x2493) != 9362, $dirty2 & 1)) {
            // The defaulted keyboard type is resolved inside the body branch. On the else branch
            // keyboardType keeps whatever the caller passed, and that value is what the recompose
            // lambda captures, together with the unchanged $default.
            if (keyboardTypeDefault != 0) {
                keyboardType = i2.y_2.b.h();
            }
            // o_2.P and o_2.O are called only when o_2.H() is true, and always as a matched pair
            // around the body. The string names the function with a source position, and the int
            // keys match the one given to composer.A.
            if (o_2.H()) {
                o_2.P(-636682196, $dirty2, -1, "com.calrato.e46dash.ui.Field (Components.kt:454)");
            }
            // The keyboard type goes in as the third argument. 123 is the mask for the arguments
            // the call leaves at their placeholder values.
            z.x_2 keyboardOptions = new z.x_2(0, null, keyboardType, 0, null, null, null, 123, null);
            MetricReader palette = MetricReader.INSTANCE;
            // 390 is 0x186, which sets the slot value 6 for the first and third arguments (the
            // literal 18 and the a0_2.o.c() weight) and leaves the colour's slot at 0.
            w0_2 textStyle = ThemeKt.bodyStyle(18.0F, palette.readMetric20(), a0_2.o.c(), composer, 390, 0);
            z2_2 shape = controlShape();
            g0.h_2 fieldDefaults = g0.h_2.a;
            long focusedBorder = palette.readMetric1();
            long unfocusedBorder = palette.readMetric11();
            long focusedLabel = palette.readMetric1();
            long unfocusedLabel = palette.readMetric14();
            // Only five colour positions are set: the ninth argument, focused border and focused
            // label get readMetric1, the unfocused border gets readMetric11, and the unfocused
            // label gets readMetric14. The trailing ints are the masks for which of the many
            // arguments were left as given.
            r_2 colors = fieldDefaults.d(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, palette.readMetric1(), 0L, null, focusedBorder,
                    unfocusedBorder, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                    0L, focusedLabel, unfocusedLabel, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                    0L, 0L, composer, 0, 0, 0, 0,
                    3072, 2122311423, 4095);
            // The flag word remaps Field's slots onto i_2.a's order. $dirty2 >> 3 & 0xe moves
            // value from bits 4-6 to 1-3, $dirty2 >> 9 & 0x70 moves onChange from bits 13-15 to
            // 4-6, and modifier stays at 7-9. 0x180000 puts the value 6 into the seventh slot, the
            // label lambda.
            i_2.a(value, onChange, modifier, false, false, textStyle,
                    r0.d_2.d(1962181830, true,
                    (p_2) (c, force) -> lambda$made$14(label, (l_2) c, (Integer) force), composer, 54), null, null,
                    null, null, null, null, false, null, keyboardOptions, null, true, 0, 0, null, shape, colors,
                    composer, $dirty2 >> 3 & 0xe | 0x180000 | $dirty2 >> 9 & 0x70 | $dirty2 & 0x380, 12582912, 0,
                    1933208);
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            composer.f();
        }
        // composer.R() can return null, and then no recompose lambda is registered.
        // keyboardTypeFinal copies the resolved keyboard type, because the lambda can only capture
        // effectively final locals.
        x2_2 scope = composer.R();
        if (scope != null) {
            int keyboardTypeFinal = keyboardType;
            scope.a((c, force) -> lambda$made$11(label, value, modifier, keyboardTypeFinal, onChange, $changed,
                    $default, (l_2) c, (Integer) force));
        }
    }

    /**
     * Content of the field's label slot. It runs its body unless ($changed & 3) equals 2, and
     * draws the label in the 14 body style with the colour and weight arguments left to
     * bodyStyle's defaults through the trailing 6.
     */
    private static final y_2 FieldLabel(String label, l_2 $composer, int $changed) {
        if ($composer.j(($changed & 3) != 2, $changed & 1)) {
            if (o_2.H()) {
                o_2.P(1962181830, $changed, -1, "com.calrato.e46dash.ui.Field.<anonymous> (Components.kt:454)");
            }
            g0.v_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ThemeKt.bodyStyle(14.0F, 0L, null, $composer, 6, 6), $composer, 0, 0, 65534);
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            $composer.f();
        }
        return y_2.a;
    }

    /**
     * Re-entry point for Field, called from lambda$made$11 with the values captured at the end of
     * Field, so keyboardType arrives already resolved when the body ran.
     */
    private static final y_2 recomposeField(String label, String value, d_2 modifier, int keyboardType,
            m5.l_2 onChange, int $changed, int $default, l_2 $composer, int $force) {
        Field(label, value, modifier, keyboardType, onChange, $composer, l2_2.a($changed | 1), $default);
        return y_2.a;
    }

    /**
     * Clamps fraction into 0..1, keeps a remembered draw lambda for that value, colour and warning
     * point, and hands it with the modifier to n.k_2.a. Drawing then happens in drawFillBar, or in
     * drawTicks for the classic style. A null fraction is drawn as empty.
     */
    public static final void FillBar(Float fraction, d_2 modifier, long color, float warnAt, l_2 $composer,
            int $changed, int $default) {
        int $dirty = $changed;
        l_2 composer = $composer.A(2113735161);
        if (($changed & 6) == 0) {
            $dirty = (composer.O(fraction) ? 4 : 2) | $changed;
        }
        // Slots: fraction bits 1-3, modifier 4-6, color 7-9 and warnAt 10-12. An omitted modifier
        // forces its slot to 0x30 and keeps the passed placeholder until the defaults block
        // replaces it.
        int modifierDefault = $default & 2;
        d_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
            modifier2 = modifier;
        } else if (($changed & 0x30) == 0) {
            modifier2 = modifier;
            $dirty |= composer.O(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        if (($changed & 0x180) == 0) {
            // A defaulted colour always records the lower value 128, because composer.n is
            // consulted only when bit 4 of $default is clear. The real default is read later from
            // MetricReader.
            $dirty |= ($default & 4) == 0 && composer.n(color) ? 256 : 128;
        }
        int warnAtDefault = $default & 8;
        if (warnAtDefault != 0) {
            $dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            $dirty |= composer.l(warnAt) ? 2048 : 1024;
        }
        boolean stale = false;
        // 0x493 against 1170 checks the low bit of four slots plus bit 0. For example, $dirty
        // 0x492 passes false and ends in composer.f(), while 0x494 (fraction slot 4) runs the
        // body.
        if (composer.j(($dirty & 0x493) != 1170, $dirty & 1)) {
            // Defaults are resolved between composer.z() and composer.L(). When bit 0 of $changed
            // is set and composer.v() is false, the first branch keeps the passed arguments
            // instead of recomputing defaults, so values captured by the recompose lambda stay in
            // use.
            composer.z();
            if (($changed & 1) != 0 && !composer.v()) {
                composer.f();
                if (($default & 4) != 0) {
                    // Clearing the colour slot to 0 makes the later remember check consult
                    // composer.n(color) again, instead of relying on a slot value that described
                    // the placeholder rather than the real colour.
                    $dirty &= ~0x380;
                }
            } else {
                if (modifierDefault != 0) {
                    // The defaults are d_2.a_5 for the modifier, readMetric1 for the colour, and
                    // 2.0 for warnAt. Because the fraction is clamped to at most 1, a warnAt of 2
                    // never triggers the warning colour, and drawFillBar draws no warning zone
                    // when warnAt is not below 1.
                    modifier2 = d_2.a_5;
                }
                if (($default & 4) != 0) {
                    color = MetricReader.INSTANCE.readMetric1();
                    $dirty &= ~0x380;
                }
                if (warnAtDefault != 0) {
                    warnAt = 2.0F;
                }
            }
            composer.L();
            if (o_2.H()) {
                o_2.P(2113735161, $dirty, -1, "com.calrato.e46dash.ui.FillBar (Components.kt:247)");
            }
            // A null fraction becomes 0, and values outside the range are clamped: 1.3 becomes 1.0
            // and -0.2 becomes 0.
            float clamped = RangesKt.coerceIn(fraction != null ? fraction.floatValue() : 0.0F, 0.0F, 1.0F);
            // The lambda is rebuilt when composer.l(clamped) reports a change, when the colour
            // changed, or when the warnAt slot is exactly 2048. For the colour slot: 0x100 gives
            // changed through the == 256 test; 0x80 gives 0x100 after the xor, which is not above
            // 256, so it is unchanged; 0 gives 0x180 = 384 > 256, so composer.n decides. stale is
            // never set true.
            boolean changed = composer.l(clamped)
                    | (($dirty & 0x380 ^ 0x180) > 256 && composer.n(color) || ($dirty & 0x180) == 256)
                    | (($dirty & 0x1c00) == 2048 ? true : stale);
            Object remembered = composer.k();
            // A fresh lambda is stored with composer.C, and the stored one is reused when nothing
            // changed and composer.k() returned an existing value rather than the l_2.a.a()
            // marker.
            if (changed || remembered == l_2.a.a()) {
                long colorFinal = color;
                float warnAtFinal = warnAt;
                remembered = (m5.l_2) arg -> lambda$made$13(clamped, colorFinal, warnAtFinal, (f1.f_2) arg);
                composer.C(remembered);
            }
            // $dirty >> 3 & 0xe moves the modifier slot from bits 4-6 into the first slot,
            // matching the modifier's position as the first argument of n.k_2.a.
            n.k_2.a(modifier2, (m5.l_2) remembered, composer, $dirty >> 3 & 0xe);
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            composer.f();
        }
        // These copies hold the resolved modifier, colour and warnAt. On a body pass they are the
        // defaults rather than the placeholders, so the recompose lambda replays real values.
        float warnAtFinal = warnAt;
        x2_2 scope = composer.R();
        if (scope != null) {
            d_2 modifierFinal = modifier2;
            long colorFinal = color;
            scope.a((c, force) -> lambda$made$10(fraction, modifierFinal, colorFinal, warnAtFinal, $changed, $default,
                    (l_2) c, (Integer) force));
        }
    }

    /**
     * Classic style hands off to drawTicks and returns. Otherwise it draws a dim track, an
     * optional warning stretch and a glowing fill line, all on one horizontal centre line.
     */
    private static final y_2 drawFillBar(float fraction, long color, float warnAt, f1.f_2 $this$Canvas) {
        Intrinsics.checkNotNullParameter($this$Canvas, "$this$Canvas");
        if (ThemeSettings.INSTANCE.isClassic()) {
            drawTicks($this$Canvas, fraction, color, warnAt);
            return y_2.a;
        }
        // c() packs the drawing size into one long: the code reads the width from the high 32 bits
        // and the height from the low 32 bits, each as float bits.
        float height = Float.intBitsToFloat((int) ($this$Canvas.c() & 0xffffffffL));
        float divisor = 2;
        float centerY = height / divisor;
        // Thickness is 0.46 of the height, with 3 passed as the bound to RangesKt.coerceAtLeast. A 20-pixel
        // height gives 9.2.
        float thickness = RangesKt.coerceAtLeast(Float.intBitsToFloat((int) ($this$Canvas.c() & 0xffffffffL)) * 0.46F, 3.0F);
        // Both ends are inset by half the height, not the width. For a 200 by 20 area, startX is
        // 10 and endX is 190, so the usable length is 180 and a fraction of 0.5 ends at x = 100.
        float startX = Float.intBitsToFloat((int) ($this$Canvas.c() & 0xffffffffL)) / divisor;
        float endX = Float.intBitsToFloat((int) ($this$Canvas.c() >> 32)) - startX;
        MetricReader palette = MetricReader.INSTANCE;
        // The background track spans the full inset length in readMetric13 passed through o1_2.k
        // with 0.5, at 0.7 of the thickness. A 20-pixel height gives 6.44. Points are built with x
        // in the high 32 bits and y in the low 32 bits.
        f1.f_2.y0($this$Canvas, o1_2.k(palette.readMetric13(), 0.5F, 0.0F, 0.0F, 0.0F, 14, null),
                e_2.e((long) Float.floatToRawIntBits(startX) << 32 | Float.floatToRawIntBits(centerY) & 0xffffffffL),
                e_2.e((long) Float.floatToRawIntBits(endX) << 32 | Float.floatToRawIntBits(centerY) & 0xffffffffL),
                0.7F * thickness, blendMode(), null, 0.0F, null, 0, 480, null);
        // The warning stretch runs from startX + length * warnAt to endX in readMetric17 passed
        // through o1_2.k with 0.45, at 0.6 of the thickness. With the 200 by 20 example and warnAt
        // 0.8 it starts at x = 154. It is skipped when warnAt is 1 or more.
        if (warnAt < 1.0F) {
            f1.f_2.y0($this$Canvas, o1_2.k(palette.readMetric17(), 0.45F, 0.0F, 0.0F, 0.0F, 14, null),
                    e_2.e((long) Float.floatToRawIntBits(startX + (endX - startX) * warnAt) << 32
                    | Float.floatToRawIntBits(centerY) & 0xffffffffL),
                    e_2.e((long) Float.floatToRawIntBits(endX) << 32 | Float.floatToRawIntBits(centerY) & 0xffffffffL),
                    thickness * 0.6F, blendMode(), null, 0.0F, null, 0, 480, null);
        }
        // Fractions of 0.005 or below draw no fill, which is 0.9 pixels over a 180 length. Once
        // fraction reaches warnAt the whole fill switches to readMetric17. The glow blur is 2.5
        // times the thickness, so 9.2 gives 23.
        if (fraction > 0.005F) {
            drawNeonLine($this$Canvas, fraction >= warnAt ? palette.readMetric17() : color,
                    e_2.e((long) Float.floatToRawIntBits(startX) << 32 | Float.floatToRawIntBits(centerY) & 0xffffffffL),
                    e_2.e((long) Float.floatToRawIntBits(startX + (endX - startX) * fraction) << 32
                    | Float.floatToRawIntBits(centerY) & 0xffffffffL), thickness, thickness * 2.5F);
        }
        return y_2.a;
    }

    /**
     * Re-entry point for FillBar, reached through lambda$made$10 with the captured, already
     * resolved modifier, colour and warnAt.
     */
    private static final y_2 recomposeFillBar(Float fraction, d_2 modifier, long color, float warnAt, int $changed,
            int $default, l_2 $composer, int $force) {
        FillBar(fraction, modifier, color, warnAt, $composer, l2_2.a($changed | 1), $default);
        return y_2.a;
    }

    /**
     * Draws a 1-unit line: with vertical set, the modifier goes through o_2.p and then o_2.c, and
     * otherwise through o_2.h and then o_2.g, before a_2.d applies the colour. The result goes to
     * b_2.a.
     */
    public static final void Hairline(d_2 modifier, boolean vertical, long color, l_2 $composer, int $changed,
            int $default) {
        int $dirty = $changed;
        l_2 composer = $composer.A(1488610867);
        // Slots: modifier bits 1-3, vertical 4-6 and color 7-9. An omitted modifier ORs 6 straight
        // into $changed's first slot.
        int modifierDefault = $default & 1;
        d_2 modifier2;
        if (modifierDefault != 0) {
            $dirty = $changed | 6;
            modifier2 = modifier;
        } else if (($changed & 6) == 0) {
            modifier2 = modifier;
            $dirty = (composer.O(modifier) ? 4 : 2) | $changed;
        } else {
            modifier2 = modifier;
        }
        int verticalDefault = $default & 2;
        if (verticalDefault != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            $dirty |= composer.d(vertical) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            int colorBits;
            if (($default & 4) == 0 && composer.n(color)) {
                colorBits = 256;
            } else {
                colorBits = 128;
            }
            $dirty |= colorBits;
        }
        // 0x93 against 146 checks the low bit of three slots plus bit 0, the three-argument form
        // of the check used by the larger composables.
        if (composer.j(($dirty & 0x93) != 146, $dirty & 1)) {
            composer.z();
            if (($changed & 1) != 0 && !composer.v()) {
                composer.f();
                if (($default & 4) != 0) {
                    $dirty &= ~0x380;
                }
            } else {
                // The defaults are d_2.a_5, vertical false and readMetric11, so an unconfigured
                // Hairline is horizontal.
                if (modifierDefault != 0) {
                    modifier2 = d_2.a_5;
                }
                if (verticalDefault != 0) {
                    vertical = false;
                }
                if (($default & 4) != 0) {
                    color = MetricReader.INSTANCE.readMetric11();
                    $dirty &= ~0x380;
                }
            }
            composer.L();
            if (o_2.H()) {
                o_2.P(1488610867, $dirty, -1, "com.calrato.e46dash.ui.Hairline (Components.kt:239)");
            }
            // Only the size chain differs between the two orientations. The colour and the b_2.a
            // call are shared, and b_2.a receives 0 as its flags.
            b_2.a(a_2.d(vertical
                    ? androidx.compose.foundation.layout.o_2.c(androidx.compose.foundation.layout.o_2.p(modifier2,
                    h_2.g(1)), 0.0F, 1, null)
                    : androidx.compose.foundation.layout.o_2.g(androidx.compose.foundation.layout.o_2.h(modifier2,
                    h_2.g(1)), 0.0F, 1, null), color, null, 2, null), composer, 0);
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            composer.f();
        }
        x2_2 scope = composer.R();
        if (scope != null) {
            d_2 modifierFinal = modifier2;
            boolean verticalFinal = vertical;
            long colorFinal = color;
            scope.a((c, force) -> lambda$made$2(modifierFinal, verticalFinal, colorFinal, $changed, $default,
                    (l_2) c, (Integer) force));
        }
    }

    private static final y_2 recomposeHairline(d_2 modifier, boolean vertical, long color, int $changed, int $default,
            l_2 $composer, int $force) {
        Hairline(modifier, vertical, color, $composer, l2_2.a($changed | 1), $default);
        return y_2.a;
    }

    /**
     * Shows the text with bodyStyle at 16 in the given colour, which defaults to readMetric14,
     * with no line limit passed.
     */
    public static final void Hint(String text, d_2 modifier, long color, l_2 $composer, int $changed, int $default) {
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(text, "text");
        l_2 composer = $composer.A(-2071563813);
        if (($changed & 6) == 0) {
            $dirty = (composer.O(text) ? 4 : 2) | $changed;
        }
        int modifierDefault = $default & 2;
        d_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
            modifier2 = modifier;
        } else if (($changed & 0x30) == 0) {
            modifier2 = modifier;
            $dirty |= composer.O(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= ($default & 4) == 0 && composer.n(color) ? 256 : 128;
        }
        if (composer.j(($dirty & 0x93) != 146, $dirty & 1)) {
            composer.z();
            if (($changed & 1) != 0 && !composer.v()) {
                composer.f();
                // On the pass that keeps the passed arguments, only the colour slot is cleared,
                // and only when the colour was defaulted, for the same reason as in FillBar.
                $dirty = ($default & 4) != 0 ? $dirty & ~0x380 : $dirty;
            } else {
                if (modifierDefault != 0) {
                    modifier2 = d_2.a_5;
                }
                if (($default & 4) != 0) {
                    color = MetricReader.INSTANCE.readMetric14();
                    $dirty &= ~0x380;
                }
            }
            composer.L();
            if (o_2.H()) {
                o_2.P(-2071563813, $dirty, -1, "com.calrato.e46dash.ui.Hint (Components.kt:420)");
            }
            // $dirty >> 3 & 0x70 moves the colour slot from bits 7-9 into bodyStyle's second slot.
            // The 6 marks the literal 16 as the first. $dirty & 0x7e passes the text and modifier
            // slots unchanged.
            g0.v_2.b(text, modifier2, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ThemeKt.bodyStyle(16.0F, color, null, composer, $dirty >> 3 & 0x70 | 6, 4), composer,
                    $dirty & 0x7e, 0, 65532);
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            composer.f();
        }
        x2_2 scope = composer.R();
        if (scope != null) {
            d_2 modifierFinal = modifier2;
            long colorFinal = color;
            scope.a((c, force) -> lambda$made$12(text, modifierFinal, colorFinal, $changed, $default, (l_2) c,
                    (Integer) force));
        }
    }

    private static final y_2 recomposeHint(String text, d_2 modifier, long color, int $changed, int $default,
            l_2 $composer, int $force) {
        Hint(text, modifier, color, $composer, l2_2.a($changed | 1), $default);
        return y_2.a;
    }

    /**
     * Lays out one row, padded vertically by 6: a label that takes the free width and is cut to
     * one line, then the value in the number style, then the unit when it is not empty.
     */
    public static final void InfoRow(String label, String value, String unit, long color, d_2 modifier,
            l_2 $composer, int $changed, int $default) {
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(value, "value");
        l_2 composer = $composer.A(-1907521130);
        if (($changed & 6) == 0) {
            $dirty = (composer.O(label) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= composer.O(value) ? 32 : 16;
        }
        // Slots: label bits 1-3, value 4-6, unit 7-9, color 10-12 and modifier 13-15. The unit and
        // modifier keep the caller's placeholder until the defaults block runs.
        int unitDefault = $default & 4;
        String unit2;
        if (unitDefault != 0) {
            $dirty |= 0x180;
            unit2 = unit;
        } else if (($changed & 0x180) == 0) {
            unit2 = unit;
            $dirty |= composer.O(unit) ? 256 : 128;
        } else {
            unit2 = unit;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= ($default & 8) == 0 && composer.n(color) ? 2048 : 1024;
        }
        int modifierDefault = $default & 0x10;
        d_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0x6000;
            modifier2 = modifier;
        } else if (($changed & 0x6000) == 0) {
            modifier2 = modifier;
            $dirty |= composer.O(modifier) ? 16384 : 8192;
        } else {
            modifier2 = modifier;
        }
        if (composer.j(($dirty & 0x2493) != 9362, $dirty & 1)) {
            composer.z();
            if (($changed & 1) != 0 && !composer.v()) {
                composer.f();
                $dirty = ($default & 8) != 0 ? $dirty & ~0x1c00 : $dirty;
            } else {
                // An omitted unit becomes the empty string, which makes the later length check
                // drop the unit text. The colour defaults to readMetric20.
                if (unitDefault != 0) {
                    unit2 = "";
                }
                if (($default & 8) != 0) {
                    color = MetricReader.INSTANCE.readMetric20();
                    $dirty &= ~0x1c00;
                }
                if (modifierDefault != 0) {
                    modifier2 = d_2.a_5;
                }
            }
            composer.L();
            if (o_2.H()) {
                o_2.P(-1907521130, $dirty, -1, "com.calrato.e46dash.ui.InfoRow (Components.kt:228)");
            }
            // The caller's modifier is extended through o_2.g and then l_2.j with 6 as its
            // vertical argument, so outer sizing applies before the padding.
            d_2 rowModifier = androidx.compose.foundation.layout.l_2.j(
                    androidx.compose.foundation.layout.o_2.g(modifier2, 0.0F, 1, null), 0.0F, h_2.g(6), 1, null);
            w0.e_2.c_2 verticalAlignment = w0.e_2.a.i();
            // The row policy comes from t.h0_2.b with t.a_2.a.d() and w0.e_2.a.i(). The 48 flag
            // describes those two static arguments.
            f0_2 measurePolicy = t.h0_2.b(t.a_2.a.d(), verticalAlignment, composer, 48);
            int compositeKeyHash = j0.h_2.a(composer, 0);
            j0.y_2 localMap = composer.u();
            d_2 materialized = c_2.e(composer, rowModifier);
            t1.g_2.a_2 nodeFactory = t1.g_2.g_3;
            m5.a_2 constructor = nodeFactory.a();
            // Node creation follows a fixed order that must not change: check composer.M()
            // (calling j0.h_2.c() when it is null), open with composer.D(), then use
            // composer.F(constructor) when composer.s() is true and composer.w() otherwise. The
            // measure policy, local map, key hash and materialized modifier are then written
            // through the updater, and the children follow before the closing composer.K().
            if (composer.M() == null) {
                j0.h_2.c();
            }
            composer.D();
            if (composer.s()) {
                composer.F(constructor);
            } else {
                composer.w();
            }
            l_2 updater = j0.f4_2.a(composer);
            j0.f4_2.b(updater, measurePolicy, nodeFactory.c());
            j0.f4_2.b(updater, localMap, nodeFactory.e());
            p_2 setCompositeKeyHash = nodeFactory.b();
            // The composite key hash is written only when updater.s() is true or the stored value
            // differs, so unchanged rows skip the setter.
            if (updater.s() || !Intrinsics.areEqual(updater.k(), compositeKeyHash)) {
                updater.C(compositeKeyHash);
                updater.i(compositeKeyHash, setCompositeKeyHash);
            }
            j0.f4_2.b(updater, materialized, nodeFactory.d());
            t.k0_2 rowScope = t.k0_2.a;
            MetricReader palette = MetricReader.INSTANCE;
            w0_2 labelStyle = ThemeKt.bodyStyle(16.0F, palette.readMetric14(), null, composer, 6, 4);
            int overflow = o2.t_2.a.b();
            // The label's t.j0_2.b(rowScope, d_2.a_5, 1.0F, ...) gives it weight 1, so it shrinks
            // before the value does. maxLines 1 with the o2.t_2.a.b() overflow mode keeps long
            // labels on one line.
            g0.v_2.b(label, t.j0_2.b(rowScope, d_2.a_5, 1.0F, false, 2, null), 0L, 0L, null, null, null, 0L, null,
                    null, 0L, overflow, false, 1, 0, null, labelStyle, composer, $dirty & 0xe, 3120, 55292);
            // The value uses the number style at 19. $dirty >> 6 & 0x70 moves the colour slot from
            // bits 10-12 into numberStyle's second slot, and $dirty >> 3 & 0xe moves the value
            // slot into g0.v_2.b's first.
            g0.v_2.b(value, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                    ThemeKt.numberStyle(19.0F, color, null, null, composer, $dirty >> 6 & 0x70 | 6, 12), composer,
                    $dirty >> 3 & 0xe, 3072, 57342);
            // Both branches open a group with their own composer.P key and share the composer.B
            // below, so the slot table stays aligned whether or not a unit is shown. The unit gets
            // a leading space, so "bar" is shown as " bar".
            if (unit2.length() > 0) {
                composer.P(-817851859);
                g0.v_2.b(" " + unit2, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                        ThemeKt.bodyStyle(14.0F, palette.readMetric14(), null, composer, 6, 4), composer, 0, 3072, 57342);
            } else {
                composer.P(-817795160);
            }
            // composer.B closes the unit group. composer.K then closes the row node opened by
            // composer.D, and reversing these two would mismatch the groups.
            composer.B();
            composer.K();
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            composer.f();
        }
        x2_2 scope = composer.R();
        if (scope != null) {
            String unitFinal = unit2;
            long colorFinal = color;
            d_2 modifierFinal = modifier2;
            scope.a((c, force) -> lambda$made$0(label, value, unitFinal, colorFinal, modifierFinal, $changed,
                    $default, (l_2) c, (Integer) force));
        }
    }

    private static final y_2 recomposeInfoRow(String label, String value, String unit, long color, d_2 modifier,
            int $changed, int $default, l_2 $composer, int $force) {
        InfoRow(label, value, unit, color, modifier, $composer, l2_2.a($changed | 1), $default);
        return y_2.a;
    }

    /**
     * Single-line text in bodyStyle with weight a0_2.o.c(). The colour defaults to readMetric14
     * and the size to 14, and overflow uses o2.t_2.a.b().
     */
    public static final void Label(String text, d_2 modifier, long color, float size, l_2 $composer, int $changed,
            int $default) {
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(text, "text");
        l_2 composer = $composer.A(-1284346820);
        if (($changed & 6) == 0) {
            $dirty = (composer.O(text) ? 4 : 2) | $changed;
        }
        int modifierDefault = $default & 2;
        d_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
            modifier2 = modifier;
        } else if (($changed & 0x30) == 0) {
            modifier2 = modifier;
            $dirty |= composer.O(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= ($default & 4) == 0 && composer.n(color) ? 256 : 128;
        }
        // Slots: text bits 1-3, modifier 4-6, color 7-9 and size 10-12. A defaulted size forces
        // 0xc00 so composer.l is never consulted for the placeholder.
        int sizeDefault = $default & 8;
        if (sizeDefault != 0) {
            $dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            $dirty |= composer.l(size) ? 2048 : 1024;
        }
        if (composer.j(($dirty & 0x493) != 1170, $dirty & 1)) {
            composer.z();
            if (($changed & 1) != 0 && !composer.v()) {
                composer.f();
                $dirty = ($default & 4) != 0 ? $dirty & ~0x380 : $dirty;
            } else {
                if (modifierDefault != 0) {
                    modifier2 = d_2.a_5;
                }
                if (($default & 4) != 0) {
                    color = MetricReader.INSTANCE.readMetric14();
                    $dirty &= ~0x380;
                }
                if (sizeDefault != 0) {
                    size = 14.0F;
                }
            }
            composer.L();
            if (o_2.H()) {
                o_2.P(-1284346820, $dirty, -1, "com.calrato.e46dash.ui.Label (Components.kt:169)");
            }
            // The flags reorder Label's slots into bodyStyle's: size moves from bits 10-12 to 1-3
            // (>> 9), colour from 7-9 to 4-6 (>> 3), and 0x180 marks the weight argument as
            // static.
            w0_2 style = ThemeKt.bodyStyle(size, color, a0_2.o.c(), composer,
                    $dirty >> 3 & 0x70 | ($dirty >> 9 & 0xe | 0x180), 0);
            g0.v_2.b(text, modifier2, 0L, 0L, null, null, null, 0L, null, null, 0L, o2.t_2.a.b(), false, 1, 0, null,
                    style, composer, $dirty & 0x7e, 3120, 55292);
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            composer.f();
        }
        x2_2 scope = composer.R();
        if (scope != null) {
            d_2 modifierFinal = modifier2;
            long colorFinal = color;
            float sizeFinal = size;
            scope.a((c, force) -> lambda$made$4(text, modifierFinal, colorFinal, sizeFinal, $changed, $default,
                    (l_2) c, (Integer) force));
        }
    }

    private static final y_2 recomposeLabel(String text, d_2 modifier, long color, float size, int $changed,
            int $default, l_2 $composer, int $force) {
        Label(text, modifier, color, size, $composer, l2_2.a($changed | 1), $default);
        return y_2.a;
    }

    /**
     * Draws a rounded tag whose background, border and text colour all come from color. active
     * raises their strength, and in the classic style an active pill gets a solid fill with text
     * from pickTextColor.
     */
    public static final void Pill(String text, long color, boolean active, d_2 modifier, l_2 $composer, int $changed,
            int $default) {
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(text, "text");
        l_2 composer = $composer.A(-191929309);
        if (($changed & 6) == 0) {
            $dirty = (composer.O(text) ? 4 : 2) | $changed;
        }
        // Slots: text bits 1-3, color 4-6, active 7-9 and modifier 10-12. A defaulted colour
        // always records 16, so its slot is cleared later and rechecked.
        if (($changed & 0x30) == 0) {
            int colorBits;
            if (($default & 2) == 0 && composer.n(color)) {
                colorBits = 32;
            } else {
                colorBits = 16;
            }
            $dirty |= colorBits;
        }
        int activeDefault = $default & 4;
        if (activeDefault != 0) {
            $dirty |= 0x180;
        } else if (($changed & 0x180) == 0) {
            $dirty |= composer.d(active) ? 256 : 128;
        }
        int modifierDefault = $default & 8;
        d_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0xc00;
            modifier2 = modifier;
        } else if (($changed & 0xc00) == 0) {
            modifier2 = modifier;
            $dirty |= composer.O(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        if (composer.j(($dirty & 0x493) != 1170, $dirty & 1)) {
            composer.z();
            if (($changed & 1) != 0 && !composer.v()) {
                composer.f();
                if (($default & 2) != 0) {
                    $dirty &= ~0x70;
                }
            } else {
                if (($default & 2) != 0) {
                    color = MetricReader.INSTANCE.readMetric20();
                    $dirty &= ~0x70;
                }
                if (activeDefault != 0) {
                    active = false;
                }
                if (modifierDefault != 0) {
                    modifier2 = d_2.a_5;
                }
            }
            composer.L();
            if (o_2.H()) {
                o_2.P(-191929309, $dirty, -1, "com.calrato.e46dash.ui.Pill (Components.kt:399)");
            }
            z2_2 shape = pillShape();
            int solidFill;
            // The solid fill is used only when both the classic style and active hold. Every other
            // combination draws the colour through o1_2.k, with 0.22 when active and 0.1 when
            // inactive.
            if (ThemeSettings.INSTANCE.isClassic() && active) {
                solidFill = 1;
            } else {
                solidFill = 0;
            }
            // The order is clip to pillShape, background, a 1-unit border through n.g_2.f, then
            // padding of 12 and 4. With active false, the border uses o1_2.k with 0.5, and with
            // active true it uses 0.9.
            d_2 pillModifier = androidx.compose.foundation.layout.l_2.i(n.g_2.f(a_2.d(androidx.compose.ui.draw.ClipKt.clip(modifier2, shape),
                    solidFill != 0 ? color : o1_2.k(color, active ? 0.22F : 0.1F, 0.0F, 0.0F, 0.0F, 14, null), null, 2,
                    null), h_2.g(1), o1_2.k(color, active ? 0.9F : 0.5F, 0.0F, 0.0F, 0.0F, 14, null), shape),
                    h_2.g(12), h_2.g(4));
            f0_2 measurePolicy = b_2.g(w0.e_2.a.e(), false);
            int compositeKeyHash = j0.h_2.a(composer, 0);
            j0.y_2 localMap = composer.u();
            d_2 materialized = c_2.e(composer, pillModifier);
            t1.g_2.a_2 nodeFactory = t1.g_2.g_3;
            m5.a_2 constructor = nodeFactory.a();
            if (composer.M() == null) {
                j0.h_2.c();
            }
            composer.D();
            if (composer.s()) {
                composer.F(constructor);
            } else {
                composer.w();
            }
            l_2 updater = j0.f4_2.a(composer);
            j0.f4_2.b(updater, measurePolicy, nodeFactory.c());
            j0.f4_2.b(updater, localMap, nodeFactory.e());
            p_2 setCompositeKeyHash = nodeFactory.b();
            if (updater.s() || !Intrinsics.areEqual(updater.k(), compositeKeyHash)) {
                updater.C(compositeKeyHash);
                updater.i(compositeKeyHash, setCompositeKeyHash);
            }
            j0.f4_2.b(updater, materialized, nodeFactory.d());
            androidx.compose.foundation.layout.d_2 boxScope = androidx.compose.foundation.layout.d_2.a;
            // On a solid fill the text colour comes from pickTextColor, so it contrasts with the
            // fill. Otherwise the text uses the pill colour itself.
            g0.v_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                    ThemeKt.bodyStyle(14.0F, solidFill != 0 ? pickTextColor(color) : color, a0_2.o.e(), composer, 390,
                    0), composer, $dirty & 0xe, 3072, 57342);
            composer.K();
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            composer.f();
        }
        x2_2 scope = composer.R();
        if (scope != null) {
            long colorFinal = color;
            boolean activeFinal = active;
            d_2 modifierFinal = modifier2;
            scope.a((c, force) -> lambda$made$6(text, colorFinal, activeFinal, modifierFinal, $changed, $default,
                    (l_2) c, (Integer) force));
        }
    }

    private static final y_2 recomposePill(String text, long color, boolean active, d_2 modifier, int $changed,
            int $default, l_2 $composer, int $force) {
        Pill(text, color, active, modifier, $composer, l2_2.a($changed | 1), $default);
        return y_2.a;
    }

    /**
     * Draws a 270-degree dial with a background track, an optional redline stretch, a glowing
     * progress arc and one label per thousand rpm, then shows the caller's center content on top
     * in the same node. Measured label layouts are kept between calls and rebuilt only when their
     * inputs change.
     */
    public static final void RpmGauge(Float rpm, d_2 modifier, float maxRpm, Float redline, boolean showEnds,
            p_2 center, l_2 $composer, int $changed, int $default) {
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(center, "center");
        l_2 composer = $composer.A(583031);
        // Slots: rpm bits 1-3, modifier 4-6, maxRpm 7-9, redline 10-12, showEnds 13-15 and center
        // 16-18. A defaulted maxRpm or redline always records the lower slot value.
        if (($changed & 6) == 0) {
            $dirty = (composer.O(rpm) ? 4 : 2) | $changed;
        }
        int modifierDefault = $default & 2;
        d_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
            modifier2 = modifier;
        } else if (($changed & 0x30) == 0) {
            modifier2 = modifier;
            $dirty |= composer.O(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        if (($changed & 0x180) == 0) {
            int maxRpmBits;
            if (($default & 4) == 0 && composer.l(maxRpm)) {
                maxRpmBits = 256;
            } else {
                maxRpmBits = 128;
            }
            $dirty |= maxRpmBits;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= ($default & 8) == 0 && composer.O(redline) ? 2048 : 1024;
        }
        int showEndsDefault = $default & 0x10;
        if (showEndsDefault != 0) {
            $dirty |= 0x6000;
        } else if (($changed & 0x6000) == 0) {
            $dirty |= composer.d(showEnds) ? 16384 : 8192;
        }
        if ((0x30000 & $changed) == 0) {
            $dirty |= composer.q(center) ? 131072 : 65536;
        }
        Float redline2;
        // 0x12493 against 74898 is the six-slot form of the check: the low bit of each of the six
        // slots plus bit 0.
        if (composer.j((0x12493 & $dirty) != 74898, $dirty & 1)) {
            composer.z();
            if (($changed & 1) != 0 && !composer.v()) {
                composer.f();
                if (($default & 4) != 0) {
                    $dirty &= ~0x380;
                }
                $dirty = ($default & 8) != 0 ? $dirty & ~0x1c00 : $dirty;
                redline2 = redline;
            } else {
                if (modifierDefault != 0) {
                    modifier2 = d_2.a_5;
                }
                if (($default & 4) != 0) {
                    // An omitted maxRpm comes from EngineReadings.INSTANCE.getRedline() and an
                    // omitted redline from getRedlineRpm(). showEnds defaults to true. redline2
                    // carries the resolved redline to the draw lambda and to the recompose lambda.
                    maxRpm = EngineReadings.INSTANCE.getRedline();
                    $dirty &= ~0x380;
                }
                if (($default & 8) != 0) {
                    redline2 = EngineReadings.INSTANCE.getRedlineRpm();
                    $dirty &= ~0x1c00;
                } else {
                    redline2 = redline;
                }
                if (showEndsDefault != 0) {
                    showEnds = true;
                }
            }
            composer.L();
            if (o_2.H()) {
                o_2.P(583031, $dirty, -1, "com.calrato.e46dash.ui.RpmGauge (Components.kt:296)");
            }
            // A null rpm is drawn as 0, so the progress arc is empty and the redline colour only
            // applies if the redline is 0 or less.
            float value = rpm != null ? rpm.floatValue() : 0.0F;
            p0_2 textMeasurer = d2.q0_2.a(0, composer, 0, 1);
            w0_2 numberStyle = ThemeKt.bodyStyle(14.0F, MetricReader.INSTANCE.readMetric13(), a0_2.o.c(), composer, 390, 0);
            boolean stylesChanged = composer.O(textMeasurer) | composer.O(numberStyle);
            int maxRpmFlags = $dirty & 0x380 ^ 0x180;
            // The label list is rebuilt when the showEnds slot is 16384, when the text measurer or
            // number style changed, or when maxRpm changed by the same slot test FillBar uses for
            // its colour.
            boolean labelsChanged = (0xe000 & $dirty) == 16384
                    | (stylesChanged | (maxRpmFlags > 256 && composer.l(maxRpm) || ($dirty & 0x180) == 256));
            Object labelsRemembered = composer.k();
            if (labelsChanged || labelsRemembered == l_2.a.a()) {
                // One label per thousand rpm, in thousands.
                float step;
                // The existing comment does not give the range: with showEnds the steps run from 0
                // to maxRpm inclusive, and without it from 1000 to maxRpm - 1000. For maxRpm 7000
                // that gives labels 0 to 7 or 1 to 6. For 6500 with showEnds the last label is 6,
                // so the end itself has none.
                if (showEnds) {
                    step = 0.0F;
                } else {
                    step = 1000.0F;
                }
                float last = showEnds ? maxRpm : maxRpm - 1000.0F;
                List builder = CollectionsKt.createListBuilder();
                for (; step <= last; step += 1000.0F) {
                    // Each entry pairs the step as a Float with the layout p0_2.b measured for its
                    // integer thousands text. drawRpmGauge reads the pair back through n_2.c() and
                    // n_2.d().
                    builder.add(a5.u_2.a(Float.valueOf(step),
                            p0_2.b(textMeasurer, String.valueOf((int) (step / 1000)), numberStyle, 0, false, 0, 0L, null,
                            null, null, false, 1020, null)));
                }
                labelsRemembered = CollectionsKt.build(builder);
                composer.C(labelsRemembered);
            }
            List labels = (List) labelsRemembered;
            f0_2 measurePolicy = b_2.g(w0.e_2.a.e(), false);
            int compositeKeyHash = j0.h_2.a(composer, 0);
            j0.y_2 localMap = composer.u();
            d_2 materialized = c_2.e(composer, modifier2);
            t1.g_2.a_2 nodeFactory = t1.g_2.g_3;
            m5.a_2 constructor = nodeFactory.a();
            if (composer.M() == null) {
                j0.h_2.c();
            }
            composer.D();
            if (composer.s()) {
                composer.F(constructor);
            } else {
                composer.w();
            }
            l_2 updater = j0.f4_2.a(composer);
            j0.f4_2.b(updater, measurePolicy, nodeFactory.c());
            j0.f4_2.b(updater, localMap, nodeFactory.e());
            p_2 setCompositeKeyHash = nodeFactory.b();
            if (updater.s() || !Intrinsics.areEqual(updater.k(), compositeKeyHash)) {
                updater.C(compositeKeyHash);
                updater.i(compositeKeyHash, setCompositeKeyHash);
            }
            j0.f4_2.b(updater, materialized, nodeFactory.d());
            androidx.compose.foundation.layout.d_2 boxScope = androidx.compose.foundation.layout.d_2.a;
            // The dial's modifier is d_2.a_5 through o_2.e, not the caller's modifier, which
            // already went to the enclosing node.
            d_2 canvasModifier = androidx.compose.foundation.layout.o_2.e(d_2.a_5, 0.0F, 1, null);
            // The draw lambda is rebuilt when the redline slot reports a change (after the same
            // xor test) or composer.O(redline2) says so, when maxRpm changes, when
            // composer.l(valueFinal) reports a change, or when composer.q(labels) reports a new
            // list.
            boolean redlineChanged = ($dirty & 0x1c00 ^ 0xc00) > 2048 && composer.O(redline2)
                    || ($dirty & 0xc00) == 2048;
            boolean maxRpmChanged = maxRpmFlags > 256 && composer.l(maxRpm) || ($dirty & 0x180) == 256;
            float valueFinal = value;
            boolean drawChanged = redlineChanged | maxRpmChanged | composer.l(valueFinal) | composer.q(labels);
            Object drawRemembered = composer.k();
            if (drawChanged || drawRemembered == l_2.a.a()) {
                Float redlineFinal = redline2;
                float maxRpmFinal = maxRpm;
                drawRemembered = (m5.l_2) arg -> lambda$made$9(redlineFinal, maxRpmFinal, valueFinal, labels,
                        (f1.f_2) arg);
                composer.C(drawRemembered);
            }
            n.k_2.a(canvasModifier, (m5.l_2) drawRemembered, composer, 6);
            // center runs after the n.k_2.a dial in the same node, so it is placed above the dial.
            // $dirty >> 15 & 0xe moves its slot from bits 16-18 into the first slot.
            center.invoke(composer, $dirty >> 15 & 0xe);
            composer.K();
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            composer.f();
            redline2 = redline;
        }
        x2_2 scope = composer.R();
        if (scope != null) {
            d_2 modifierFinal = modifier2;
            float maxRpmFinal = maxRpm;
            Float redlineFinal = redline2;
            boolean showEndsFinal = showEnds;
            scope.a((c, force) -> lambda$made$15(rpm, modifierFinal, maxRpmFinal, redlineFinal, showEndsFinal, center,
                    $changed, $default, (l_2) c, (Integer) force));
        }
    }

    /**
     * Computes one square arc area centred in the drawing space, then draws the track, the redline
     * stretch, the progress arc and the labels in that order, so each later layer covers the
     * earlier ones.
     */
    private static final y_2 drawRpmGauge(Float redline, float maxRpm, float rpm, List labels, f1.f_2 $this$Canvas) {
        Intrinsics.checkNotNullParameter($this$Canvas, "$this$Canvas");
        float minSide = k_2.h($this$Canvas.c());
        // strokeWidth is 0.022 of minSide, and the arc side loses 8 stroke widths. With minSide
        // 500: strokeWidth 11, arcSide 412, and radius 206. On a 600 by 500 space the top left is
        // (94, 44) and the centre is (300, 250).
        float strokeWidth = minSide * 0.022F;
        float divisor = 2;
        float arcSide = minSide - 4.0F * strokeWidth * divisor;
        long arcSize = k_2.d((long) Float.floatToRawIntBits(arcSide) << 32 | Float.floatToRawIntBits(arcSide) & 0xffffffffL);
        float canvasWidth = Float.intBitsToFloat((int) ($this$Canvas.c() >> 32));
        int arcWidthBits = (int) (arcSize >> 32);
        float left = (canvasWidth - Float.intBitsToFloat(arcWidthBits)) / divisor;
        float top = (Float.intBitsToFloat((int) ($this$Canvas.c() & 0xffffffffL))
                - Float.intBitsToFloat((int) (arcSize & 0xffffffffL))) / divisor;
        long topLeft = e_2.e((long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL);
        float radius = Float.intBitsToFloat(arcWidthBits) / divisor;
        float centerX = Float.intBitsToFloat((int) ($this$Canvas.c() >> 32)) / divisor;
        float centerY = Float.intBitsToFloat((int) ($this$Canvas.c() & 0xffffffffL)) / divisor;
        long gaugeCenter = e_2.e((long) Float.floatToRawIntBits(centerX) << 32
                | Float.floatToRawIntBits(centerY) & 0xffffffffL);
        MetricReader palette = MetricReader.INSTANCE;
        float trackWidth;
        // The track starts at 135 degrees and sweeps 270, in readMetric11 at 0.7 of the stroke
        // (7.7 for a stroke of 11). trackWidth is assigned inside the argument list, so the
        // redline arc below can reuse it.
        f1.f_2.r0($this$Canvas, palette.readMetric11(), 135.0F, 270.0F, false, topLeft, arcSize, 0.0F,
                new f1.k_2(trackWidth = strokeWidth * 0.7F, 0.0F, blendMode(), 0, null, 26, null), null, 0, 832, null);
        // The redline stretch starts at the redline's angle and sweeps to the 405-degree end. For
        // redline 6500 and maxRpm 7000 it starts near 385.7 and sweeps about 19.3.
        if (redline != null) {
            f1.f_2.r0($this$Canvas, o1_2.k(palette.readMetric17(), 0.5F, 0.0F, 0.0F, 0.0F, 14, null),
                    redline * 270.0F / maxRpm + 135.0F, (1 - redline / maxRpm) * 270.0F, false, topLeft, arcSize, 0.0F,
                    new f1.k_2(trackWidth, 0.0F, 0, 0, null, 30, null), null, 0, 832, null);
        }
        // progress is rpm / maxRpm clamped to 0..1, so 3500 of 7000 sweeps 135 degrees and 8000
        // stops at 270. The arc turns readMetric17 once rpm reaches a non-null redline, and its
        // blur is three stroke widths.
        float progress = RangesKt.coerceIn(rpm / maxRpm, 0.0F, 1.0F);
        drawNeonArc($this$Canvas, redline != null && rpm >= redline.floatValue() ? palette.readMetric17()
                : palette.readMetric1(), 135.0F, 270.0F * progress, topLeft, arcSize, strokeWidth, strokeWidth * 3.0F);
        int size = labels.size();
        for (int index = 0; index < size; index++) {
            float labelRpm = ((Number) ((n_2) labels.get(index)).c()).floatValue();
            n0_2 layout = (n0_2) ((n_2) labels.get(index)).d();
            // Label angles use the same mapping as the arcs: 0 rpm sits at 135 degrees, half of
            // maxRpm at 270, and maxRpm at 405. Each anchor lies radius - 5 * strokeWidth out from
            // gaugeCenter, which is 151 in the 500 example, inside the arc.
            double angle = Math.toRadians(135.0F + 270.0F * labelRpm / maxRpm);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            long position = e_2.q(gaugeCenter,
                    e_2.r(e_2.e((long) Float.floatToRawIntBits(cos) << 32 | Float.floatToRawIntBits(sin) & 0xffffffffL),
                    radius - strokeWidth * 5.0F));
            long labelColor = redline != null && labelRpm >= redline.floatValue() ? MetricReader.INSTANCE.readMetric17()
                    : MetricReader.INSTANCE.readMetric13();
            // Subtracting half the layout width (high bits of layout.B()) and half its height (low
            // bits) centres each label on its anchor. Labels at or past the redline are drawn in
            // readMetric17.
            float labelX = Float.intBitsToFloat((int) (position >> 32)) - (int) (layout.B() >> 32) / 2.0F;
            float positionY = Float.intBitsToFloat((int) (position & 0xffffffffL));
            long layoutSize = layout.B();
            t0_2.c($this$Canvas, layout, labelColor,
                    e_2.e((long) Float.floatToRawIntBits(labelX) << 32
                    | Float.floatToRawIntBits(positionY - (int) (layoutSize & 0xffffffffL) / 2.0F) & 0xffffffffL), 0.0F,
                    null, null, null, 0, 248, null);
        }
        return y_2.a;
    }

    private static final y_2 recomposeRpmGauge(Float rpm, d_2 modifier, float maxRpm, Float redline, boolean showEnds,
            p_2 center, int $changed, int $default, l_2 $composer, int $force) {
        RpmGauge(rpm, modifier, maxRpm, redline, showEnds, center, $composer, l2_2.a($changed | 1), $default);
        return y_2.a;
    }

    /**
     * A selectable box with a minimum height passed as 52 and a click through
     * androidx.compose.foundation.c_2.e. Selection changes its background, border and text colour,
     * and adds a glow shadow to the text.
     */
    public static final void Segment(String text, boolean selected, d_2 modifier, m5.a_2 onClick, l_2 $composer,
            int $changed, int $default) {
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        l_2 composer = $composer.A(-465167100);
        if (($changed & 6) == 0) {
            $dirty = (composer.O(text) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= composer.d(selected) ? 32 : 16;
        }
        int modifierDefault = $default & 4;
        d_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0x180;
            modifier2 = modifier;
        } else if (($changed & 0x180) == 0) {
            modifier2 = modifier;
            $dirty |= composer.O(modifier) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        // Segment has no defaulted colour, so it has no composer.z/L block. The modifier default
        // is applied directly inside the body branch.
        int $dirty2 = ($changed & 0xc00) == 0 ? $dirty | (composer.q(onClick) ? 2048 : 1024) : $dirty;
        if (composer.j(($dirty2 & 0x493) != 1170, $dirty2 & 1)) {
            if (modifierDefault != 0) {
                modifier2 = d_2.a_5;
            }
            if (o_2.H()) {
                o_2.P(-465167100, $dirty2, -1, "com.calrato.e46dash.ui.Segment (Components.kt:436)");
            }
            z2_2 shape = controlShape();
            // The tinted background (readMetric1 through o1_2.k with 0.1) is used only when the
            // segment is selected and the style is not classic. Every other case uses o1_2.b.d().
            d_2 background = a_2.d(androidx.compose.ui.draw.ClipKt.clip(androidx.compose.foundation.layout.o_2.j(modifier2, h_2.g(52), 0.0F, 2,
                    null), shape), selected && !ThemeSettings.INSTANCE.isClassic()
                    ? o1_2.k(MetricReader.INSTANCE.readMetric1(), 0.1F, 0.0F, 0.0F, 0.0F, 14, null) : o1_2.b.d(), null, 2,
                    null);
            // The border is 2 wide only for a selected classic segment and 1 otherwise. Its colour
            // is readMetric1 when selected (passed as 1.0 in classic and 0.7 otherwise) and
            // readMetric11 when not.
            float borderWidth = h_2.g(selected && ThemeSettings.INSTANCE.isClassic() ? (float) 2 : 1);
            MetricReader palette = MetricReader.INSTANCE;
            // The click handler wraps the bordered background, and the 16 by 8 padding is applied
            // last, so the padding area is clickable too.
            d_2 segmentModifier = androidx.compose.foundation.layout.l_2.i(androidx.compose.foundation.c_2.e(
                    n.g_2.f(background, borderWidth, selected ? o1_2.k(palette.readMetric1(),
                    ThemeSettings.INSTANCE.isClassic() ? 1.0F : 0.7F, 0.0F, 0.0F, 0.0F, 14, null) : palette.readMetric11(), shape), false,
                    null, null, onClick, 7, null), h_2.g(16), h_2.g(8));
            f0_2 measurePolicy = b_2.g(w0.e_2.a.e(), false);
            int compositeKeyHash = j0.h_2.a(composer, 0);
            j0.y_2 localMap = composer.u();
            d_2 materialized = c_2.e(composer, segmentModifier);
            t1.g_2.a_2 nodeFactory = t1.g_2.g_3;
            m5.a_2 constructor = nodeFactory.a();
            if (composer.M() == null) {
                j0.h_2.c();
            }
            composer.D();
            if (composer.s()) {
                composer.F(constructor);
            } else {
                composer.w();
            }
            l_2 updater = j0.f4_2.a(composer);
            j0.f4_2.b(updater, measurePolicy, nodeFactory.c());
            j0.f4_2.b(updater, localMap, nodeFactory.e());
            p_2 setCompositeKeyHash = nodeFactory.b();
            if (updater.s() || !Intrinsics.areEqual(updater.k(), compositeKeyHash)) {
                updater.C(compositeKeyHash);
                updater.i(compositeKeyHash, setCompositeKeyHash);
            }
            j0.f4_2.b(updater, materialized, nodeFactory.d());
            androidx.compose.foundation.layout.d_2 boxScope = androidx.compose.foundation.layout.d_2.a;
            int overflow = o2.t_2.a.e();
            MetricReader textPalette = MetricReader.INSTANCE;
            w0_2 textStyle = ThemeKt.bodyStyle(15.5F, selected ? textPalette.readMetric1() : textPalette.readMetric14(),
                    a0_2.o.c(), composer, 390, 0);
            d1.x2_2 shadow;
            // The glow shadow is created only for a selected segment, inside its own group. The
            // unselected branch opens and closes an empty group with a different key, so both
            // paths leave the same group depth.
            if (selected) {
                composer.P(-1486543966);
                shadow = ThemeKt.glowShadow(MetricReader.INSTANCE.readMetric1(), 6.0F, 0.7F, composer, 432, 0);
                composer.B();
            } else {
                composer.P(1161806451);
                composer.B();
                shadow = null;
            }
            // The shadow is passed into w0_2.c together with the 15.5 text style. The large int
            // 16769023 marks which of w0_2.c's arguments were left as given.
            g0.v_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, overflow, false, 1, 0, null,
                    w0_2.c(textStyle, 0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, shadow,
                    null, 0, 0, 0L, null, null, null, 0, 0, null, 16769023, null), composer, $dirty2 & 0xe, 3120,
                    55294);
            composer.K();
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            composer.f();
        }
        x2_2 scope = composer.R();
        if (scope != null) {
            d_2 modifierFinal = modifier2;
            scope.a((c, force) -> lambda$made$3(text, selected, modifierFinal, onClick, $changed, $default, (l_2) c,
                    (Integer) force));
        }
    }

    private static final y_2 recomposeSegment(String text, boolean selected, d_2 modifier, m5.a_2 onClick,
            int $changed, int $default, l_2 $composer, int $force) {
        Segment(text, selected, modifier, onClick, $composer, l2_2.a($changed | 1), $default);
        return y_2.a;
    }

    /**
     * Stacks a header row (an optional accent dot and the label), the value with its unit, and an
     * optional detail line in a column. When accent is non-null its colour overrides the label,
     * value and detail colours.
     */
    public static final void Stat(String label, String value, String unit, d_2 modifier, long color, String detail,
            long detailColor, o1_2 accent, float valueSize, int detailMaxLines, l_2 $composer, int $changed,
            int $default) {
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(value, "value");
        l_2 composer = $composer.A(-1396262240);
        // Ten slots in order: label, value, unit, modifier, color, detail, detailColor, accent,
        // valueSize and detailMaxLines, at bits 1-3 up to 28-30. 0x12492493 against 306783378
        // checks the low bit of all ten plus bit 0.
        if (($changed & 6) == 0) {
            $dirty = (composer.O(label) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= composer.O(value) ? 32 : 16;
        }
        int unitDefault = $default & 4;
        String unit2;
        if (unitDefault != 0) {
            $dirty |= 0x180;
            unit2 = unit;
        } else if (($changed & 0x180) == 0) {
            unit2 = unit;
            $dirty |= composer.O(unit) ? 256 : 128;
        } else {
            unit2 = unit;
        }
        int modifierDefault = $default & 8;
        d_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0xc00;
            modifier2 = modifier;
        } else if (($changed & 0xc00) == 0) {
            modifier2 = modifier;
            $dirty |= composer.O(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        if (($changed & 0x6000) == 0) {
            int colorBits;
            if (($default & 0x10) == 0 && composer.n(color)) {
                colorBits = 16384;
            } else {
                colorBits = 8192;
            }
            $dirty |= colorBits;
        }
        int detailDefault = $default & 0x20;
        String detail2;
        if (detailDefault != 0) {
            $dirty |= 0x30000;
            detail2 = detail;
        } else {
            detail2 = detail;
            if (($changed & 0x30000) == 0) {
                $dirty |= composer.O(detail) ? 131072 : 65536;
            }
        }
        if (($changed & 0x180000) == 0) {
            $dirty |= ($default & 0x40) == 0 && composer.n(detailColor) ? 1048576 : 524288;
        }
        int accentDefault = $default & 0x80;
        if (accentDefault != 0) {
            $dirty |= 0xc00000;
        } else if (($changed & 0xc00000) == 0) {
            $dirty |= composer.O(accent) ? 8388608 : 4194304;
        }
        int valueSizeDefault = $default & 0x100;
        if (valueSizeDefault != 0) {
            $dirty |= 0x6000000;
        } else if (($changed & 0x6000000) == 0) {
            $dirty |= composer.l(valueSize) ? 67108864 : 33554432;
        }
        int maxLinesDefault = $default & 0x200;
        if (maxLinesDefault != 0) {
            $dirty |= 0x30000000;
        } else if (($changed & 0x30000000) == 0) {
            $dirty |= composer.m(detailMaxLines) ? 536870912 : 268435456;
        }
        int flagSet = 1;
        o1_2 accent2;
        if (composer.j(($dirty & 0x12492493) != 306783378, $dirty & 1)) {
            composer.z();
            if (($changed & 1) != 0 && !composer.v()) {
                composer.f();
                if (($default & 0x10) != 0) {
                    $dirty &= ~0xe000;
                }
                if (($default & 0x40) != 0) {
                    $dirty &= ~0x380000;
                }
                accent2 = accent;
            } else {
                // The defaults are unit "", d_2.a_5, readMetric20 for color, null for detail,
                // readMetric14 for detailColor, null for accent, 30 for valueSize and 2 for
                // detailMaxLines. accent2 is first set to null and then replaced by the passed
                // accent unless it was omitted.
                if (unitDefault != 0) {
                    unit2 = "";
                }
                if (modifierDefault != 0) {
                    modifier2 = d_2.a_5;
                }
                if (($default & 0x10) != 0) {
                    color = MetricReader.INSTANCE.readMetric20();
                    $dirty &= ~0xe000;
                }
                accent2 = null;
                if (detailDefault != 0) {
                    detail2 = null;
                }
                if (($default & 0x40) != 0) {
                    detailColor = MetricReader.INSTANCE.readMetric14();
                    $dirty = ~0x380000 & $dirty;
                }
                if (accentDefault == 0) {
                    accent2 = accent;
                }
                valueSize = valueSizeDefault != 0 ? 30.0F : valueSize;
                if (maxLinesDefault != 0) {
                    detailMaxLines = 2;
                }
            }
            composer.L();
            if (o_2.H()) {
                o_2.P(-1396262240, $dirty, -1, "com.calrato.e46dash.ui.Stat (Components.kt:212)");
            }
            float horizontalPadding = h_2.g(4);
            float gap = 6;
            // The column is padded by 4 horizontally and by the 6 held in gap vertically. gap is
            // reused for the spacer after the accent dot.
            d_2 columnModifier = androidx.compose.foundation.layout.l_2.i(modifier2, horizontalPadding, h_2.g(gap));
            t.a_2 arrangement = t.a_2.a;
            t.a_2.m_2 verticalArrangement = arrangement.e();
            w0.e_2.a_2 alignment = w0.e_2.a;
            f0_2 columnPolicy = t.f_2.a(verticalArrangement, alignment.k(), composer, 0);
            int columnKeyHash = j0.h_2.a(composer, 0);
            j0.y_2 columnLocalMap = composer.u();
            d_2 columnMaterialized = c_2.e(composer, columnModifier);
            t1.g_2.a_2 nodeFactory = t1.g_2.g_3;
            m5.a_2 columnConstructor = nodeFactory.a();
            if (composer.M() == null) {
                j0.h_2.c();
            }
            composer.D();
            if (composer.s()) {
                composer.F(columnConstructor);
            } else {
                composer.w();
            }
            l_2 columnUpdater = j0.f4_2.a(composer);
            j0.f4_2.b(columnUpdater, columnPolicy, nodeFactory.c());
            j0.f4_2.b(columnUpdater, columnLocalMap, nodeFactory.e());
            p_2 setColumnKeyHash = nodeFactory.b();
            if (columnUpdater.s() || !Intrinsics.areEqual(columnUpdater.k(), columnKeyHash)) {
                columnUpdater.C(columnKeyHash);
                columnUpdater.i(columnKeyHash, setColumnKeyHash);
            }
            j0.f4_2.b(columnUpdater, columnMaterialized, nodeFactory.d());
            t.i_2 columnScope = t.i_2.a;
            w0.e_2.c_2 centerVertically = alignment.i();
            d_2.a_2 modifierCompanion = d_2.a_5;
            f0_2 rowPolicy = t.h0_2.b(arrangement.d(), centerVertically, composer, 48);
            int rowKeyHash = j0.h_2.a(composer, 0);
            j0.y_2 rowLocalMap = composer.u();
            d_2 rowMaterialized = c_2.e(composer, modifierCompanion);
            m5.a_2 rowConstructor = nodeFactory.a();
            if (composer.M() == null) {
                j0.h_2.c();
            }
            composer.D();
            if (composer.s()) {
                composer.F(rowConstructor);
            } else {
                composer.w();
            }
            l_2 rowUpdater = j0.f4_2.a(composer);
            j0.f4_2.b(rowUpdater, rowPolicy, nodeFactory.c());
            j0.f4_2.b(rowUpdater, rowLocalMap, nodeFactory.e());
            p_2 setRowKeyHash = nodeFactory.b();
            if (rowUpdater.s() || !Intrinsics.areEqual(rowUpdater.k(), rowKeyHash)) {
                rowUpdater.C(rowKeyHash);
                rowUpdater.i(rowKeyHash, setRowKeyHash);
            }
            j0.f4_2.b(rowUpdater, rowMaterialized, nodeFactory.d());
            t.k0_2 rowScope = t.k0_2.a;
            // The dot and its spacer live in a group that exists only when accent is non-null. The
            // else branch opens and closes an empty group with another key.
            if (accent2 != null) {
                composer.P(-1371271451);
                d_2 dotModifier = androidx.compose.foundation.layout.o_2.m(modifierCompanion, h_2.g(10));
                // The dot's draw lambda is rebuilt only when the accent slot holds exactly
                // 8388608. Any other slot value reuses the stored lambda from composer.k().
                int accentChanged = ($dirty & 0x1c00000) != 8388608 ? 0 : flagSet;
                Object remembered = composer.k();
                if (accentChanged != 0 || remembered == l_2.a.a()) {
                    o1_2 accentFinal = accent2;
                    remembered = (m5.l_2) arg -> lambda$made$19(accentFinal, (f1.f_2) arg);
                    composer.C(remembered);
                }
                n.k_2.a(dotModifier, (m5.l_2) remembered, composer, 6);
                l0_2.a(androidx.compose.foundation.layout.o_2.p(modifierCompanion, h_2.g(gap)), composer, 6);
                composer.B();
            } else {
                composer.P(-1371114808);
                composer.B();
            }
            // $default 10 sets bits 2 and 8, so Label treats the null modifier and the 0.0F size
            // as omitted and uses d_2.a_5 and 14 instead.
            Label(label, null, accent2 != null ? accent2.u() : MetricReader.INSTANCE.readMetric14(), 0.0F, composer,
                    $dirty & 0xe, 10);
            composer.K();
            long valueColor = accent2 != null ? accent2.u() : color;
            int shifted = $dirty >> 18;
            // The flags move value and unit (>> 3), valueSize from bits 25-27 to 7-9 (>> 18), and
            // accent from 22-24 to 13-15 (>> 9). ValueUnit's colour slot is left at 0 because the
            // colour passed may be the accent rather than color.
            ValueUnit(value, unit2, valueSize, valueColor, accent2, composer,
                    $dirty >> 3 & 0x7e | shifted & 0x380 | $dirty >> 9 & 0xe000, 0);
            // The detail goes through normalizeUnit first, so a null detail, or one that reduces
            // to nothing, adds no text line.
            String shownDetail = normalizeUnit(detail2);
            if (shownDetail == null) {
                composer.P(-1097341445);
                composer.B();
            } else {
                composer.P(-1097341444);
                w0_2 detailStyle = ThemeKt.bodyStyle(14.0F, accent2 != null ? accent2.u() : detailColor, null,
                        composer, 6, 4);
                // shifted & 0x1c00 moves detailMaxLines from bits 28-30 into the matching slot of
                // g0.v_2.b. The detail is cut with the o2.t_2.a.b() overflow mode after that many
                // lines.
                g0.v_2.b(shownDetail, null, 0L, 0L, null, null, null, 0L, null, null, 0L, o2.t_2.a.b(), false,
                        detailMaxLines, 0, null, detailStyle, composer, 0, shifted & 0x1c00 | 0x30, 55294);
                y_2 result = y_2.a;
                composer.B();
            }
            composer.K();
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            composer.f();
            accent2 = accent;
        }
        x2_2 scope = composer.R();
        if (scope != null) {
            String unitFinal = unit2;
            d_2 modifierFinal = modifier2;
            long colorFinal = color;
            String detailFinal = detail2;
            long detailColorFinal = detailColor;
            o1_2 accentFinal = accent2;
            float valueSizeFinal = valueSize;
            int maxLinesFinal = detailMaxLines;
            scope.a((c, force) -> lambda$made$1(label, value, unitFinal, modifierFinal, colorFinal, detailFinal,
                    detailColorFinal, accentFinal, valueSizeFinal, maxLinesFinal, $changed, $default, (l_2) c,
                    (Integer) force));
        }
    }

    /**
     * Draw lambda for Stat's accent dot: a neon dot whose radius is k_2.h of the drawing size
     * divided by 3.2. A 32-pixel value gives 10.
     */
    private static final y_2 drawStatDot(o1_2 accent, f1.f_2 $this$Canvas) {
        Intrinsics.checkNotNullParameter($this$Canvas, "$this$Canvas");
        drawNeonDot($this$Canvas, accent.u(), $this$Canvas.W0(), k_2.h($this$Canvas.c()) / 3.2F);
        return y_2.a;
    }

    private static final y_2 recomposeStat(String label, String value, String unit, d_2 modifier, long color,
            String detail, long detailColor, o1_2 accent, float valueSize, int detailMaxLines, int $changed,
            int $default, l_2 $composer, int $force) {
        Stat(label, value, unit, modifier, color, detail, detailColor, accent, valueSize, detailMaxLines, $composer,
                l2_2.a($changed | 1), $default);
        return y_2.a;
    }

    /**
     * Bridge the InfoRow recompose lambda calls. It forwards every argument unchanged to
     * recomposeInfoRow.
     */
    public static y_2 lambda$made$0(String label, String value, String unit, long color, d_2 modifier, int $changed,
            int $default, l_2 $composer, int $force) {
        return recomposeInfoRow(label, value, unit, color, modifier, $changed, $default, $composer, $force);
    }

    /**
     * A bordered, clickable row with a minimum height passed as 48, holding the text in the given
     * colour and a fixed trailing marker. The marker uses the same colour at 17 and stays at one
     * line whatever maxLines is.
     */
    public static final void TapLink(String text, d_2 modifier, long color, int maxLines, m5.a_2 onClick,
            l_2 $composer, int $changed, int $default) {
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        l_2 composer = $composer.A(-68702492);
        if (($changed & 6) == 0) {
            $dirty = (composer.O(text) ? 4 : 2) | $changed;
        }
        int modifierDefault = $default & 2;
        d_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
            modifier2 = modifier;
        } else if (($changed & 0x30) == 0) {
            modifier2 = modifier;
            $dirty |= composer.O(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= ($default & 4) == 0 && composer.n(color) ? 256 : 128;
        }
        int maxLinesDefault = $default & 8;
        if (maxLinesDefault != 0) {
            $dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            $dirty |= composer.m(maxLines) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            $dirty |= composer.q(onClick) ? 16384 : 8192;
        }
        if (composer.j(($dirty & 0x2493) != 9362, $dirty & 1)) {
            composer.z();
            if (($changed & 1) != 0 && !composer.v()) {
                composer.f();
                $dirty = ($default & 4) != 0 ? $dirty & ~0x380 : $dirty;
            } else {
                modifier2 = modifierDefault != 0 ? d_2.a_5 : modifier2;
                if (($default & 4) != 0) {
                    color = MetricReader.INSTANCE.readMetric20();
                    $dirty &= ~0x380;
                }
                if (maxLinesDefault != 0) {
                    maxLines = 1;
                }
            }
            composer.L();
            if (o_2.H()) {
                o_2.P(-68702492, $dirty, -1, "com.calrato.e46dash.ui.TapLink (Components.kt:385)");
            }
            z2_2 shape = controlShape();
            // The border uses the link colour through o1_2.k with 0.5. The click wraps the
            // clipped, bordered area, and the 12 by 8 padding is applied last.
            d_2 linkModifier = androidx.compose.foundation.layout.l_2.i(androidx.compose.foundation.c_2.e(n.g_2.f(
                    androidx.compose.ui.draw.ClipKt.clip(androidx.compose.foundation.layout.o_2.j(modifier2, h_2.g(48), 0.0F, 2, null), shape),
                    h_2.g(1), o1_2.k(color, 0.5F, 0.0F, 0.0F, 0.0F, 14, null), shape),
                    false, null, null, onClick, 7, null), h_2.g(12), h_2.g(8));
            w0.e_2.c_2 verticalAlignment = w0.e_2.a.i();
            f0_2 measurePolicy = t.h0_2.b(t.a_2.a.d(), verticalAlignment, composer, 48);
            int compositeKeyHash = j0.h_2.a(composer, 0);
            j0.y_2 localMap = composer.u();
            d_2 materialized = c_2.e(composer, linkModifier);
            t1.g_2.a_2 nodeFactory = t1.g_2.g_3;
            m5.a_2 constructor = nodeFactory.a();
            if (composer.M() == null) {
                j0.h_2.c();
            }
            composer.D();
            if (composer.s()) {
                composer.F(constructor);
            } else {
                composer.w();
            }
            l_2 updater = j0.f4_2.a(composer);
            j0.f4_2.b(updater, measurePolicy, nodeFactory.c());
            j0.f4_2.b(updater, localMap, nodeFactory.e());
            p_2 setCompositeKeyHash = nodeFactory.b();
            if (updater.s() || !Intrinsics.areEqual(updater.k(), compositeKeyHash)) {
                updater.C(compositeKeyHash);
                updater.i(compositeKeyHash, setCompositeKeyHash);
            }
            j0.f4_2.b(updater, materialized, nodeFactory.d());
            t.j0_2 rowScope = t.k0_2.a;
            // colorFlags moves the colour slot from bits 7-9 into the second slot. It is shared by
            // both text styles, so a colour change reaches both.
            int colorFlags = $dirty >> 3 & 0x70;
            w0_2 textStyle = ThemeKt.bodyStyle(14.0F, color, null, composer, colorFlags | 6, 4);
            int overflow = o2.t_2.a.b();
            // The text takes weight 1 in the row so the marker stays at the end. $dirty & 0x1c00
            // forwards the maxLines slot, which is already at the right bits for g0.v_2.b.
            g0.v_2.b(text, rowScope.a(d_2.a_5, 1.0F, false), 0L, 0L, null, null, null, 0L, null, null, 0L, overflow,
                    false, maxLines, 0, null, textStyle, composer, $dirty & 0xe, $dirty & 0x1c00 | 0x30, 55292);
            g0.v_2.b("  \u203a", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                    ThemeKt.bodyStyle(17.0F, color, a0_2.o.c(), composer, colorFlags | 0x186, 0), composer, 6, 3072,
                    57342);
            composer.K();
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            composer.f();
        }
        x2_2 scope = composer.R();
        if (scope != null) {
            d_2 modifierFinal = modifier2;
            long colorFinal = color;
            int maxLinesFinal = maxLines;
            scope.a((c, force) -> lambda$made$20(text, modifierFinal, colorFinal, maxLinesFinal, onClick, $changed,
                    $default, (l_2) c, (Integer) force));
        }
    }

    public static y_2 lambda$made$1(String label, String value, String unit, d_2 modifier, long color, String detail,
            long detailColor, o1_2 accent, float valueSize, int detailMaxLines, int $changed, int $default,
            l_2 $composer, int $force) {
        return recomposeStat(label, value, unit, modifier, color, detail, detailColor, accent, valueSize,
                detailMaxLines, $changed, $default, $composer, $force);
    }

    private static final y_2 recomposeTapLink(String text, d_2 modifier, long color, int maxLines, m5.a_2 onClick,
            int $changed, int $default, l_2 $composer, int $force) {
        TapLink(text, modifier, color, maxLines, onClick, $composer, l2_2.a($changed | 1), $default);
        return y_2.a;
    }

    public static y_2 lambda$made$2(d_2 modifier, boolean vertical, long color, int $changed, int $default,
            l_2 $composer, int $force) {
        return recomposeHairline(modifier, vertical, color, $changed, $default, $composer, $force);
    }

    /**
     * Lays out a value and an optional unit side by side. The unit text is smaller, in
     * readMetric14, and raised by a bottom padding scaled with the value size and the font scale
     * from ThemeKt.
     */
    public static final void ValueUnit(String value, String unit, float size, long color, o1_2 accent, l_2 $composer,
            int $changed, int $default) {
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(unit, "unit");
        l_2 composer = $composer.A(-649382290);
        if (($changed & 6) == 0) {
            $dirty = (composer.O(value) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= composer.O(unit) ? 32 : 16;
        }
        // Slots: value bits 1-3, unit 4-6, size 7-9, color 10-12 and accent 13-15. The defaults
        // are 30 for size, readMetric20 for colour and null for accent.
        int sizeDefault = $default & 4;
        if (sizeDefault != 0) {
            $dirty |= 0x180;
        } else if (($changed & 0x180) == 0) {
            $dirty |= composer.l(size) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= ($default & 8) == 0 && composer.n(color) ? 2048 : 1024;
        }
        int accentDefault = $default & 0x10;
        o1_2 accent2;
        if (accentDefault != 0) {
            $dirty |= 0x6000;
            accent2 = accent;
        } else if (($changed & 0x6000) == 0) {
            accent2 = accent;
            $dirty |= composer.O(accent) ? 16384 : 8192;
        } else {
            accent2 = accent;
        }
        if (composer.j(($dirty & 0x2493) != 9362, $dirty & 1)) {
            composer.z();
            if (($changed & 1) != 0 && !composer.v()) {
                composer.f();
                $dirty = ($default & 8) != 0 ? $dirty & ~0x1c00 : $dirty;
            } else {
                if (sizeDefault != 0) {
                    size = 30.0F;
                }
                if (($default & 8) != 0) {
                    color = MetricReader.INSTANCE.readMetric20();
                    $dirty &= ~0x1c00;
                }
                if (accentDefault != 0) {
                    accent2 = null;
                }
            }
            composer.L();
            if (o_2.H()) {
                o_2.P(-649382290, $dirty, -1, "com.calrato.e46dash.ui.ValueUnit (Components.kt:193)");
            }
            w0.e_2.c_2 verticalAlignment = w0.e_2.a.a();
            d_2.a_2 modifierCompanion = d_2.a_5;
            f0_2 measurePolicy = t.h0_2.b(t.a_2.a.d(), verticalAlignment, composer, 48);
            int compositeKeyHash = j0.h_2.a(composer, 0);
            j0.y_2 localMap = composer.u();
            d_2 materialized = c_2.e(composer, modifierCompanion);
            t1.g_2.a_2 nodeFactory = t1.g_2.g_3;
            m5.a_2 constructor = nodeFactory.a();
            if (composer.M() == null) {
                j0.h_2.c();
            }
            composer.D();
            if (composer.s()) {
                composer.F(constructor);
            } else {
                composer.w();
            }
            l_2 updater = j0.f4_2.a(composer);
            j0.f4_2.b(updater, measurePolicy, nodeFactory.c());
            j0.f4_2.b(updater, localMap, nodeFactory.e());
            p_2 setCompositeKeyHash = nodeFactory.b();
            if (updater.s() || !Intrinsics.areEqual(updater.k(), compositeKeyHash)) {
                updater.C(compositeKeyHash);
                updater.i(compositeKeyHash, setCompositeKeyHash);
            }
            j0.f4_2.b(updater, materialized, nodeFactory.d());
            t.k0_2 rowScope = t.k0_2.a;
            int overflow = o2.t_2.a.e();
            a0_2.a_2 fontWeights = a0_2.o;
            a0_2 valueWeight = fontWeights.c();
            // shifted is $dirty >> 6, so shifted & 0xe moves size into numberStyle's first slot
            // and shifted & 0x70 moves colour into its second. $dirty >> 3 & 0x1c00 moves accent
            // into the fourth, and 0x180 marks the weight.
            int shifted = $dirty >> 6;
            g0.v_2.b(value, null, 0L, 0L, null, null, null, 0L, null, null, 0L, overflow, false, 1, 0, null,
                    ThemeKt.numberStyle(size, color, valueWeight, accent2, composer,
                    shifted & 0x70 | (shifted & 0xe | 0x180) | $dirty >> 3 & 0x1c00, 0), composer, $dirty & 0xe,
                    3120, 55294);
            // An empty unit string shows only the value. Both branches use their own group key and
            // share the composer.B pattern.
            if (unit.length() > 0) {
                composer.P(-1135083864);
                String unitText = " " + unit;
                // The unit text is 0.45 of the value size, with 14 passed as the bound to
                // RangesKt.coerceAtLeast; a value size of 30 gives a raw 13.5.
                w0_2 unitStyle = ThemeKt.bodyStyle(RangesKt.coerceAtLeast(size * 0.45F, 14.0F), MetricReader.INSTANCE.readMetric14(),
                        fontWeights.d(), composer, 384, 0);
                // The bottom padding is size * 0.13 times the value from ThemeKt.getFontScale(). A
                // size of 30 at scale 1 gives 3.9, and at scale 1.3 gives 5.07.
                g0.v_2.b(unitText,
                        androidx.compose.foundation.layout.l_2.l(modifierCompanion, 0.0F, 0.0F, 0.0F,
                        h_2.g(size * 0.13F * ((Number) composer.p(ThemeKt.getFontScale())).floatValue()), 7,
                        null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, unitStyle, composer,
                        0, 3072, 57340);
                composer.B();
            } else {
                composer.P(-1134891664);
                composer.B();
            }
            composer.K();
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            composer.f();
        }
        x2_2 scope = composer.R();
        if (scope != null) {
            float sizeFinal = size;
            long colorFinal = color;
            o1_2 accentFinal = accent2;
            scope.a((c, force) -> lambda$made$7(value, unit, sizeFinal, colorFinal, accentFinal, $changed, $default,
                    (l_2) c, (Integer) force));
        }
    }

    public static y_2 lambda$made$3(String text, boolean selected, d_2 modifier, m5.a_2 onClick, int $changed,
            int $default, l_2 $composer, int $force) {
        return recomposeSegment(text, selected, modifier, onClick, $changed, $default, $composer, $force);
    }

    private static final y_2 recomposeValueUnit(String value, String unit, float size, long color, o1_2 accent,
            int $changed, int $default, l_2 $composer, int $force) {
        ValueUnit(value, unit, size, color, accent, $composer, l2_2.a($changed | 1), $default);
        return y_2.a;
    }

    public static y_2 lambda$made$4(String text, d_2 modifier, long color, float size, int $changed, int $default,
            l_2 $composer, int $force) {
        return recomposeLabel(text, modifier, color, size, $changed, $default, $composer, $force);
    }

    /**
     * Only WARNING maps to readMetric17. Every other severity value gets readMetric10.
     */
    public static final long levelColor(AlertSeverity level) {
        Intrinsics.checkNotNullParameter(level, "level");
        if (level == AlertSeverity.WARNING) {
            return MetricReader.INSTANCE.readMetric17();
        }
        return MetricReader.INSTANCE.readMetric10();
    }

    public static y_2 lambda$made$5(String title, d_2 modifier, String subtitle, long subtitleColor, int $changed,
            int $default, l_2 $composer, int $force) {
        return recomposeCardTitle(title, modifier, subtitle, subtitleColor, $changed, $default, $composer, $force);
    }

    /**
     * Attaches drawEdgeShade through androidx.compose.ui.draw.b_2.b to the given modifier.
     * AppButton's classic decoration uses it.
     */
    public static final d_2 withEdgeShade(d_2 modifier) {
        Intrinsics.checkNotNullParameter(modifier, "<this>");
        return androidx.compose.ui.draw.b_2.b(modifier, scope -> lambda$made$8((f1.f_2) scope));
    }

    public static y_2 lambda$made$6(String text, long color, boolean active, d_2 modifier, int $changed, int $default,
            l_2 $composer, int $force) {
        return recomposePill(text, color, active, modifier, $changed, $default, $composer, $force);
    }

    private static final y_2 drawEdgeShade(f1.f_2 $this$drawBehind) {
        Intrinsics.checkNotNullParameter($this$drawBehind, "$this$drawBehind");
        // Both lines are one h_2.g(1) converted by n0 and inset by half that width, so a 3-pixel
        // line sits at y 1.5 and at height - 1.5. Because the stroke is centred on the line, it
        // stays inside the bounds.
        float lineWidth = $this$drawBehind.n0(h_2.g(1));
        MetricReader palette = MetricReader.INSTANCE;
        // The top line uses readMetric20 through o1_2.k with 0.28, and the bottom line uses
        // readMetric7 with 0.9. Both span the full width from x 0.
        long topColor = o1_2.k(palette.readMetric20(), 0.28F, 0.0F, 0.0F, 0.0F, 14, null);
        float inset = lineWidth / 2;
        f1.f_2.y0($this$drawBehind, topColor,
                e_2.e((long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(inset) & 0xffffffffL),
                e_2.e((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) ($this$drawBehind.c() >> 32))) << 32
                | Float.floatToRawIntBits(inset) & 0xffffffffL), lineWidth, 0, null, 0.0F, null, 0, 496, null);
        long bottomColor = o1_2.k(palette.readMetric7(), 0.9F, 0.0F, 0.0F, 0.0F, 14, null);
        float bottomY = Float.intBitsToFloat((int) ($this$drawBehind.c() & 0xffffffffL)) - inset;
        long bottomStart = e_2.e((long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(bottomY) & 0xffffffffL);
        float width = Float.intBitsToFloat((int) ($this$drawBehind.c() >> 32));
        float bottomEndY = Float.intBitsToFloat((int) ($this$drawBehind.c() & 0xffffffffL)) - inset;
        long widthBits = Float.floatToRawIntBits(width);
        f1.f_2.y0($this$drawBehind, bottomColor, bottomStart,
                e_2.e(Float.floatToRawIntBits(bottomEndY) & 0xffffffffL | widthBits << 32), lineWidth, 0, null, 0.0F,
                null, 0, 496, null);
        return y_2.a;
    }

    public static y_2 lambda$made$7(String value, String unit, float size, long color, o1_2 accent, int $changed,
            int $default, l_2 $composer, int $force) {
        return recomposeValueUnit(value, unit, size, color, accent, $changed, $default, $composer, $force);
    }

    // Segmented form of the fill bar, used by the classic style.
    private static final void drawTicks(f1.f_2 $this$drawTicks, float fraction, long color, float warnAt) {
        // Segments are 0.62 of the height and vertically centred, with gaps of 0.28 of the segment
        // height but at least 1.5. Each slot is 0.55 of the segment height plus the gap. For 200
        // by 20: segment height 12.4, top 3.8, gap 3.472.
        float segmentHeight = Float.intBitsToFloat((int) ($this$drawTicks.c() & 0xffffffffL)) * 0.62F;
        float top = (Float.intBitsToFloat((int) ($this$drawTicks.c() & 0xffffffffL)) - segmentHeight) / 2;
        float gap = RangesKt.coerceAtLeast(0.28F * segmentHeight, 1.5F);
        // count takes the width plus one gap, divided by the slot width, and is never below 1. The
        // 200 by 20 example gives (203.472 / 10.292) = 19.77, so 19 segments.
        int count = RangesKt.coerceAtLeast((int) ((Float.intBitsToFloat((int) ($this$drawTicks.c() >> 32)) + gap)
                / (0.55F * segmentHeight + gap)), 1);
        float totalWidth = Float.intBitsToFloat((int) ($this$drawTicks.c() >> 32)) + gap;
        float countF = count;
        // pitch spreads the width plus one gap across count, so the last segment ends exactly at
        // the width: 19 * pitch - gap = 200. Each segment is pitch - gap wide, about 7.24 here.
        float pitch = totalWidth / countF;
        for (int index = 0; index < count; index++) {
            float indexF = index;
            float position = indexF / countF;
            int overWarn;
            // A segment is past the warning point when its start fraction index / count reaches
            // warnAt, and lit while that fraction is below the fill. With 19 segments, fill 0.5
            // lights indices 0 to 9, and warnAt 0.8 marks indices 16 to 18.
            if (position >= warnAt) {
                overWarn = 1;
            } else {
                overWarn = 0;
            }
            int lit;
            if (position < fraction) {
                lit = 1;
            } else {
                lit = 0;
            }
            // Colour order: lit segments are readMetric17 if past the warning point or once the
            // fill itself reaches warnAt, and color otherwise. Unlit segments past the warning
            // point use readMetric17 through o1_2.k with 0.3, and all others use readMetric11 with
            // 0.45.
            f1.f_2.V($this$drawTicks,
                    lit != 0 && (overWarn != 0 || fraction >= warnAt) ? MetricReader.INSTANCE.readMetric17()
                    : lit != 0 ? color
                    : overWarn != 0 ? o1_2.k(MetricReader.INSTANCE.readMetric17(), 0.3F, 0.0F, 0.0F, 0.0F, 14, null)
                    : o1_2.k(MetricReader.INSTANCE.readMetric11(), 0.45F, 0.0F, 0.0F, 0.0F, 14, null),
                    e_2.e((long) Float.floatToRawIntBits(indexF * pitch) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL),
                    k_2.d((long) Float.floatToRawIntBits(pitch - gap) << 32
                    | Float.floatToRawIntBits(segmentHeight) & 0xffffffffL),
                    0.0F, null, null, 0, 120, null);
        }
    }

    public static y_2 lambda$made$8(f1.f_2 scope) {
        return drawEdgeShade(scope);
    }

    /**
     * With an accent, the card is filled with the accent through o1_2.k with 0.16 in the classic
     * style and 0.1 otherwise, and given an accent border. Without one it uses color as the fill,
     * and only the classic style adds a border.
     */
    public static final d_2 cardModifier(d_2 $this$card, long color, o1_2 accent) {
        Intrinsics.checkNotNullParameter($this$card, "$this$card");
        z2_2 shape = cornerShape();
        d_2 filled = a_2.d(androidx.compose.ui.draw.ClipKt.clip($this$card, shape),
                accent != null ? o1_2.k(accent.u(), ThemeSettings.INSTANCE.isClassic() ? 0.16F : 0.1F, 0.0F, 0.0F, 0.0F, 14, null)
                : color, null, 2, null);
        if (accent != null) {
            // The accent border is 1.5 wide in the classic style and 1 otherwise, in the accent
            // colour through o1_2.k with 0.8.
            return n.g_2.f(filled, ThemeSettings.INSTANCE.isClassic() ? h_2.g((float) 1.5) : h_2.g(1),
                    o1_2.k(accent.u(), 0.8F, 0.0F, 0.0F, 0.0F, 14, null), shape);
        }
        // Without an accent, only the classic style adds a 1-wide readMetric11 border at 0.7. The
        // non-classic card is the clipped fill alone.
        return ThemeSettings.INSTANCE.isClassic() ? n.g_2.f(filled, h_2.g(1),
                o1_2.k(MetricReader.INSTANCE.readMetric11(), 0.7F, 0.0F, 0.0F, 0.0F, 14, null), shape) : filled;
    }

    public static y_2 lambda$made$9(Float redline, float maxRpm, float rpm, List labels, f1.f_2 scope) {
        return drawRpmGauge(redline, maxRpm, rpm, labels, scope);
    }

    /**
     * Bit 1 of mask replaces color with readMetric4, and bit 2 replaces accent with null, whatever
     * was passed.
     */
    public static d_2 cardModifierDefault(d_2 modifier, long color, o1_2 accent, int mask, Object unused) {
        return cardModifier(modifier, (mask & 1) != 0 ? MetricReader.INSTANCE.readMetric4() : color,
                (mask & 2) != 0 ? null : accent);
    }

    public static y_2 lambda$made$10(Float fraction, d_2 modifier, long color, float warnAt, int $changed,
            int $default, l_2 $composer, int $force) {
        return recomposeFillBar(fraction, modifier, color, warnAt, $changed, $default, $composer, $force);
    }

    /**
     * The classic style uses the 2 shape, and every other style uses the 18 shape.
     */
    public static final z2_2 cornerShape() {
        if (ThemeSettings.INSTANCE.isClassic()) {
            return cornerShapeSmall;
        }
        return cornerShapeLarge;
    }

    public static y_2 lambda$made$11(String label, String value, d_2 modifier, int keyboardType, m5.l_2 onChange,
            int $changed, int $default, l_2 $composer, int $force) {
        return recomposeField(label, value, modifier, keyboardType, onChange, $changed, $default, $composer, $force);
    }

    /**
     * The value is passed where the neon and track strokes take an int, and it switches between
     * two b3_2.a constants by style, so every stroke here follows the theme in one place.
     */
    public static final int blendMode() {
        if (ThemeSettings.INSTANCE.isClassic()) {
            return b3_2.a.a();
        }
        return b3_2.a.b();
    }

    public static y_2 lambda$made$12(String text, d_2 modifier, long color, int $changed, int $default,
            l_2 $composer, int $force) {
        return recomposeHint(text, modifier, color, $changed, $default, $composer, $force);
    }

    /**
     * The classic style reuses the 2 shape. Otherwise g_2.a(50) is built on every call rather than
     * cached in a field.
     */
    public static final z2_2 pillShape() {
        if (ThemeSettings.INSTANCE.isClassic()) {
            return cornerShapeSmall;
        }
        return g_2.a(50);
    }

    public static y_2 lambda$made$13(float fraction, long color, float warnAt, f1.f_2 scope) {
        return drawFillBar(fraction, color, warnAt, scope);
    }

    /**
     * Shape for fields, segments, links and buttons: 2 in the classic style and 12 otherwise.
     */
    private static final z2_2 controlShape() {
        if (ThemeSettings.INSTANCE.isClassic()) {
            return cornerShapeSmall;
        }
        return cornerShapeMedium;
    }

    public static y_2 lambda$made$14(String label, l_2 $composer, int $changed) {
        return FieldLabel(label, $composer, $changed);
    }

    // Glow paints are cached by colour, stroke width, blur and cap; the cache is cleared when it fills up.
    private static final Paint obtainPaint(long color, float strokeWidth, float blur, boolean round) {
        // The key holds q1_2.i of the colour together with the stroke width, blur and cap flag, so
        // two calls that differ in any one of these get separate Paint objects.
        GlowKey key = new GlowKey(q1_2.i(color), strokeWidth, blur, round);
        HashMap<GlowKey, Paint> cache = paintCache;
        Paint cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        // The cache is emptied completely once it holds 64 entries, before the new Paint is added,
        // so a long run of distinct keys rebuilds each Paint after every 64 new ones.
        if (cache.size() >= 64) {
            cache.clear();
        }
        // The flag value 1 is Paint.ANTI_ALIAS_FLAG. A width of 0 or less keeps the default fill
        // style and sets no stroke width or cap, which is what drawNeonDot's halo relies on.
        Paint paint = new Paint(1);
        if (strokeWidth > 0.0F) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        }
        paint.setColor(key.getArgb());
        // Blur values of 0.5 or less add no mask filter, and the Paint then draws hard-edged.
        if (blur > 0.5F) {
            paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        cache.put(key, paint);
        return paint;
    }

    public static y_2 lambda$made$15(Float rpm, d_2 modifier, float maxRpm, Float redline, boolean showEnds,
            p_2 center, int $changed, int $default, l_2 $composer, int $force) {
        return recomposeRpmGauge(rpm, modifier, maxRpm, redline, showEnds, center, $changed, $default, $composer,
                $force);
    }

    /**
     * Bit 8 of mask forces the round cap on. Every call in this file passes false with mask 8, so
     * every cached glow stroke has a round cap.
     */
    static Paint obtainPaint$default(long color, float strokeWidth, float blur, boolean round, int mask,
            Object unused) {
        return obtainPaint(color, strokeWidth, blur, (mask & 8) != 0 ? true : round);
    }

    public static y_2 lambda$made$16(String text, d_2 modifier, long color, boolean enabled, boolean selected,
            m5.a_2 onClick, int $changed, int $default, l_2 $composer, int $force) {
        return recomposeAppButton(text, modifier, color, enabled, selected, onClick, $changed, $default, $composer,
                $force);
    }

    /**
     * A sweep of zero or less returns before anything is drawn. In the non-classic style a wider
     * blurred arc is drawn first through the Android Canvas, and then the core arc on top with the
     * given width.
     */
    public static final void drawNeonArc(f1.f_2 $this$neonArc, long color, float startAngle, float sweepAngle,
            long topLeft, long size, float strokeWidth, float blur) {
        Intrinsics.checkNotNullParameter($this$neonArc, "$this$neonArc");
        if (sweepAngle <= 0.0F) {
            return;
        }
        if (!ThemeSettings.INSTANCE.isClassic()) {
            g1_2 canvas = $this$neonArc.u0().f();
            // arcBounds is filled from topLeft and size, each read as x in the high 32 bits and y
            // in the low 32 bits, so right = left + width and bottom = top + height.
            RectF bounds = arcBounds;
            int leftBits = (int) (topLeft >> 32);
            float left = Float.intBitsToFloat(leftBits);
            int topBits = (int) (topLeft & 0xffffffffL);
            bounds.set(left, Float.intBitsToFloat(topBits),
                    Float.intBitsToFloat(leftBits) + Float.intBitsToFloat((int) (size >> 32)),
                    Float.intBitsToFloat(topBits) + Float.intBitsToFloat((int) (size & 0xffffffffL)));
            // The halo is the colour through o1_2.k with 0.55 at 2.2 times the stroke. A gauge
            // stroke of 11 with blur 33 gives a 24.2-wide blurred arc.
            d1.f0_2.d(canvas)
                    .drawArc(bounds, startAngle, sweepAngle, false,
                    obtainPaint$default(o1_2.k(color, 0.55F, 0.0F, 0.0F, 0.0F, 14, null), strokeWidth * 2.2F, blur,
                    false, 8, null));
        }
        f1.f_2.r0($this$neonArc, color, startAngle, sweepAngle, false, topLeft, size, 0.0F,
                new f1.k_2(strokeWidth, 0.0F, blendMode(), 0, null, 26, null), null, 0, 832, null);
    }

    public static y_2 lambda$made$17(long color, float size, int $changed, int $default, l_2 $composer, int $force) {
        return recomposeDot(color, size, $changed, $default, $composer, $force);
    }

    public static final void drawNeonDot(f1.f_2 $this$neonDot, long color, long center, float radius) {
        Intrinsics.checkNotNullParameter($this$neonDot, "$this$neonDot");
        if (ThemeSettings.INSTANCE.isClassic()) {
            // The classic style draws a plain square instead of a glowing circle.
            float left = Float.intBitsToFloat((int) (center >> 32)) - radius;
            // The square's top left is the centre minus the radius on both axes, and its side is 2
            // * radius. A centre of (50, 50) with radius 10 gives a 20 by 20 square from (40, 40).
            float top = Float.intBitsToFloat((int) (center & 0xffffffffL)) - radius;
            long topLeft = e_2.e((long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL);
            float diameter = 2 * radius;
            long diameterBits = Float.floatToRawIntBits(diameter);
            f1.f_2.V($this$neonDot, color, topLeft,
                    k_2.d(0xffffffffL & Float.floatToRawIntBits(diameter) | diameterBits << 32), 0.0F, null, null, 0,
                    120, null);
            return;
        }
        // The halo circle is 1.6 times the radius and blurred by that same length, in the colour
        // through o1_2.k with 0.6. A radius of 10 gives a 16 halo with blur 16. The core circle is
        // drawn afterwards so it stays sharp on top.
        Canvas canvas = d1.f0_2.d($this$neonDot.u0().f());
        float centerX = Float.intBitsToFloat((int) (center >> 32));
        float centerY = Float.intBitsToFloat((int) (center & 0xffffffffL));
        long glowColor = o1_2.k(color, 0.6F, 0.0F, 0.0F, 0.0F, 14, null);
        float glowRadius = 1.6F * radius;
        canvas.drawCircle(centerX, centerY, glowRadius, obtainPaint$default(glowColor, 0.0F, glowRadius, false, 8, null));
        f1.f_2.w1($this$neonDot, color, radius, center, 0.0F, null, null, 0, 120, null);
    }

    public static y_2 lambda$made$18(long color, f1.f_2 scope) {
        return drawDot(color, scope);
    }

    /**
     * Same two-layer scheme as drawNeonArc: in the non-classic style, a blurred line at 2.2 times
     * the width through the Android Canvas, then the core line via f1.f_2.y0. The classic style
     * draws only the core line.
     */
    public static final void drawNeonLine(f1.f_2 $this$neonLine, long color, long start, long end, float strokeWidth,
            float blur) {
        Intrinsics.checkNotNullParameter($this$neonLine, "$this$neonLine");
        if (!ThemeSettings.INSTANCE.isClassic()) {
            d1.f0_2.d($this$neonLine.u0().f())
                    .drawLine(Float.intBitsToFloat((int) (start >> 32)), Float.intBitsToFloat((int) (start & 0xffffffffL)),
                    Float.intBitsToFloat((int) (end >> 32)), Float.intBitsToFloat((int) (end & 0xffffffffL)),
                    obtainPaint$default(o1_2.k(color, 0.55F, 0.0F, 0.0F, 0.0F, 14, null), strokeWidth * 2.2F, blur,
                    false, 8, null));
        }
        f1.f_2.y0($this$neonLine, color, start, end, strokeWidth, blendMode(), null, 0.0F, null, 0, 480, null);
    }

    public static y_2 lambda$made$19(o1_2 accent, f1.f_2 scope) {
        return drawStatDot(accent, scope);
    }

    /**
     * A background whose q1_2.h value exceeds 0.45 gets readMetric7 text, and anything at or below
     * that gets readMetric20.
     */
    public static final long pickTextColor(long background) {
        if (q1_2.h(background) > 0.45F) {
            return MetricReader.INSTANCE.readMetric7();
        }
        return MetricReader.INSTANCE.readMetric20();
    }

    public static y_2 lambda$made$20(String text, d_2 modifier, long color, int maxLines, m5.a_2 onClick,
            int $changed, int $default, l_2 $composer, int $force) {
        return recomposeTapLink(text, modifier, color, maxLines, onClick, $changed, $default, $composer, $force);
    }

    // Drops a dash placeholder part after the " \u00b7 " separator; returns null when nothing is left.
    public static final String normalizeUnit(String text) {
        if (text == null) {
            return null;
        }
        // Without the separator, substringAfterLast returns the whole text, so a text that is only
        // a dash becomes its own tail. For example "4.1 · -" has tail "-", and "ok · 5" has tail
        // "5".
        String tail = StringsKt.trim(StringsKt.substringAfterLast(text, " \u00b7 ", text)).toString();
        if (!Intrinsics.areEqual(tail, "\u2013") && !Intrinsics.areEqual(tail, "\u2014") && !Intrinsics.areEqual(tail, "-")
                && !StringsKt.endsWith(tail, " \u2013", false)) {
            // Any tail that is not a lone dash and does not end in a space and dash leaves the
            // text unchanged, untrimmed.
            return text;
        }
        // The head is everything before the last separator, trimmed, and empty when there is none.
        // So "4.1 · -" returns "4.1" and a lone "-" returns null.
        String head = StringsKt.trim(StringsKt.substringBeforeLast(text, " \u00b7 ", "")).toString();
        if (head.length() == 0) {
            return null;
        }
        return head;
    }

    /**
     * A clickable button whose content colour depends on enabled and selected. The classic style
     * gets a gradient with edge shading and an outline, and the other style gets a tinted fill and
     * a thin outline. A glow shadow is added to the text only when it is both selected and
     * enabled.
     */
    public static final void AppButton(String text, d_2 modifier, long color, boolean enabled, boolean selected,
            m5.a_2 onClick, l_2 $composer, int $changed, int $default) {
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        l_2 composer = $composer.A(-5247697);
        if (($changed & 6) == 0) {
            $dirty = (composer.O(text) ? 4 : 2) | $changed;
        }
        int modifierDefault = $default & 2;
        d_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
            modifier2 = modifier;
        } else if (($changed & 0x30) == 0) {
            modifier2 = modifier;
            $dirty |= composer.O(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= ($default & 4) == 0 && composer.n(color) ? 256 : 128;
        }
        int enabledDefault = $default & 8;
        if (enabledDefault != 0) {
            $dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            $dirty |= composer.d(enabled) ? 2048 : 1024;
        }
        int selectedDefault = $default & 0x10;
        if (selectedDefault != 0) {
            $dirty |= 0x6000;
        } else if (($changed & 0x6000) == 0) {
            $dirty |= composer.d(selected) ? 16384 : 8192;
        }
        if ((0x30000 & $changed) == 0) {
            $dirty |= composer.q(onClick) ? 131072 : 65536;
        }
        if (composer.j((0x12493 & $dirty) != 74898, $dirty & 1)) {
            composer.z();
            if (($changed & 1) != 0 && !composer.v()) {
                composer.f();
                $dirty = ($default & 4) != 0 ? $dirty & ~0x380 : $dirty;
            } else {
                modifier2 = modifierDefault != 0 ? d_2.a_5 : modifier2;
                if (($default & 4) != 0) {
                    color = MetricReader.INSTANCE.readMetric1();
                    $dirty &= ~0x380;
                }
                if (enabledDefault != 0) {
                    enabled = true;
                }
                if (selectedDefault != 0) {
                    selected = false;
                }
            }
            composer.L();
            if (o_2.H()) {
                o_2.P(-5247697, $dirty, -1, "com.calrato.e46dash.ui.AppButton (Components.kt:350)");
            }
            // A disabled button always uses readMetric13. An enabled, unselected button whose
            // colour equals readMetric1, 14 or 13 by o1_2.m shows readMetric20 instead. Every
            // other case uses color.
            long contentColor;
            if (!enabled) {
                contentColor = MetricReader.INSTANCE.readMetric13();
            } else if (!selected) {
                MetricReader palette = MetricReader.INSTANCE;
                if (o1_2.m(color, palette.readMetric1()) || o1_2.m(color, palette.readMetric14())
                        || o1_2.m(color, palette.readMetric13())) {
                    contentColor = palette.readMetric20();
                } else {
                    contentColor = color;
                }
            } else {
                contentColor = color;
            }
            z2_2 shape = controlShape();
            boolean classic = ThemeSettings.INSTANCE.isClassic();
            // o_2.j with 52 and a1.e_2.a with the control shape are applied to the caller's
            // modifier before the decoration is chained on through e.
            d_2 sized = a1.e_2.a(androidx.compose.foundation.layout.o_2.j(modifier2, h_2.g(52), 0.0F, 2, null), shape);
            d_2 decoration;
            if (classic) {
                d_2.a_2 modifierCompanion = d_2.a_5;
                e1_2.a_2 brushCompanion = e1_2.b;
                o1_2[] gradient = new o1_2[2];
                MetricReader palette = MetricReader.INSTANCE;
                // The classic gradient reads entries 0 and 1 of the resolved theme's foreground
                // colours, so that list must hold at least two colours whenever a classic button
                // is drawn.
                gradient[0] = ThemeSettings.INSTANCE.getResolvedTheme().getForegroundColors().get(0);
                gradient[1] = ThemeSettings.INSTANCE.getResolvedTheme().getForegroundColors().get(1);
                // The edge shade is drawn behind the gradient layer, and the outline is 2 wide in
                // contentColor when selected and enabled, and 1 wide in readMetric11 otherwise.
                decoration = n.g_2.f(withEdgeShade(a_2.b(modifierCompanion,
                        e1_2.a_2.h(brushCompanion, CollectionsKt.listOf(gradient), 0.0F, 0.0F, 0, 14, null), null, 0.0F, 6, null)),
                        h_2.g(selected && enabled ? (float) 2 : 1), selected && enabled ? contentColor
                        : palette.readMetric11(), shape);
            } else {
                // Without the classic style, the fill is contentColor through o1_2.k with 0.14
                // only when selected and enabled, and the outline uses 0.85 when selected or 0.5
                // otherwise, even when disabled.
                decoration = n.g_2.f(a_2.d(d_2.a_5, selected && enabled
                        ? o1_2.k(contentColor, 0.14F, 0.0F, 0.0F, 0.0F, 14, null) : o1_2.b.d(), null, 2, null),
                        h_2.g(1), o1_2.k(contentColor, selected ? 0.85F : 0.5F, 0.0F, 0.0F, 0.0F, 14, null), shape);
            }
            // enabled is passed to the click wrapper along with onClick, and the 18 by 10 padding
            // comes last, so the padding is part of the click area.
            d_2 buttonModifier = androidx.compose.foundation.layout.l_2.i(androidx.compose.foundation.c_2.e(
                    sized.e(decoration), enabled, null, null, onClick, 6, null), h_2.g(18), h_2.g(10));
            f0_2 measurePolicy = b_2.g(w0.e_2.a.e(), false);
            int compositeKeyHash = j0.h_2.a(composer, 0);
            j0.y_2 localMap = composer.u();
            d_2 materialized = c_2.e(composer, buttonModifier);
            t1.g_2.a_2 nodeFactory = t1.g_2.g_3;
            m5.a_2 constructor = nodeFactory.a();
            if (composer.M() == null) {
                j0.h_2.c();
            }
            composer.D();
            if (composer.s()) {
                composer.F(constructor);
            } else {
                composer.w();
            }
            l_2 updater = j0.f4_2.a(composer);
            j0.f4_2.b(updater, measurePolicy, nodeFactory.c());
            j0.f4_2.b(updater, localMap, nodeFactory.e());
            p_2 setCompositeKeyHash = nodeFactory.b();
            if (updater.s() || !Intrinsics.areEqual(updater.k(), compositeKeyHash)) {
                updater.C(compositeKeyHash);
                updater.i(compositeKeyHash, setCompositeKeyHash);
            }
            j0.f4_2.b(updater, materialized, nodeFactory.d());
            androidx.compose.foundation.layout.d_2 boxScope = androidx.compose.foundation.layout.d_2.a;
            long textColor;
            // In the classic style an enabled button whose colour equals readMetric1 shows
            // readMetric20 text, even when selected, so it stands out on the gradient.
            if (classic && enabled) {
                MetricReader palette = MetricReader.INSTANCE;
                if (o1_2.m(color, palette.readMetric1())) {
                    textColor = palette.readMetric20();
                } else {
                    textColor = contentColor;
                }
            } else {
                textColor = contentColor;
            }
            int overflow = o2.t_2.a.e();
            w0_2 textStyle = ThemeKt.bodyStyle(16.0F, textColor, a0_2.o.c(), composer, 390, 0);
            d1.x2_2 shadow;
            if (selected && enabled) {
                composer.P(1615191014);
                shadow = ThemeKt.glowShadow(contentColor, 6.0F, 0.7F, composer, 432, 0);
                composer.B();
            } else {
                composer.P(-1468663704);
                composer.B();
                shadow = null;
            }
            g0.v_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, overflow, false, 1, 0, null,
                    w0_2.c(textStyle, 0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, shadow,
                    null, 0, 0, 0L, null, null, null, 0, 0, null, 16769023, null), composer, $dirty & 0xe, 3120,
                    55294);
            composer.K();
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            composer.f();
        }
        x2_2 scope = composer.R();
        if (scope != null) {
            d_2 modifierFinal = modifier2;
            long colorFinal = color;
            boolean enabledFinal = enabled;
            boolean selectedFinal = selected;
            scope.a((c, force) -> lambda$made$16(text, modifierFinal, colorFinal, enabledFinal, selectedFinal,
                    onClick, $changed, $default, (l_2) c, (Integer) force));
        }
    }

    private static final y_2 recomposeAppButton(String text, d_2 modifier, long color, boolean enabled,
            boolean selected, m5.a_2 onClick, int $changed, int $default, l_2 $composer, int $force) {
        AppButton(text, modifier, color, enabled, selected, onClick, $composer, l2_2.a($changed | 1), $default);
        return y_2.a;
    }

    /**
     * A full-width row with the title taking the free space on one line, and an optional subtitle
     * at 14 in subtitleColor, which defaults to readMetric14.
     */
    public static final void CardTitle(String title, d_2 modifier, String subtitle, long subtitleColor,
            l_2 $composer, int $changed, int $default) {
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(title, "title");
        l_2 composer = $composer.A(-131152651);
        if (($changed & 6) == 0) {
            $dirty = (composer.O(title) ? 4 : 2) | $changed;
        }
        int modifierDefault = $default & 2;
        d_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
            modifier2 = modifier;
        } else if (($changed & 0x30) == 0) {
            modifier2 = modifier;
            $dirty |= composer.O(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        int subtitleDefault = $default & 4;
        String subtitle2;
        if (subtitleDefault != 0) {
            $dirty |= 0x180;
            subtitle2 = subtitle;
        } else if (($changed & 0x180) == 0) {
            subtitle2 = subtitle;
            $dirty |= composer.O(subtitle) ? 256 : 128;
        } else {
            subtitle2 = subtitle;
        }
        if (($changed & 0xc00) == 0) {
            int colorBits;
            if (($default & 8) == 0 && composer.n(subtitleColor)) {
                colorBits = 2048;
            } else {
                colorBits = 1024;
            }
            $dirty |= colorBits;
        }
        if (composer.j(($dirty & 0x493) != 1170, $dirty & 1)) {
            composer.z();
            if (($changed & 1) != 0 && !composer.v()) {
                composer.f();
                $dirty = ($default & 8) != 0 ? $dirty & ~0x1c00 : $dirty;
            } else {
                if (modifierDefault != 0) {
                    modifier2 = d_2.a_5;
                }
                if (subtitleDefault != 0) {
                    subtitle2 = null;
                }
                if (($default & 8) != 0) {
                    subtitleColor = MetricReader.INSTANCE.readMetric14();
                    $dirty &= ~0x1c00;
                }
            }
            composer.L();
            if (o_2.H()) {
                o_2.P(-131152651, $dirty, -1, "com.calrato.e46dash.ui.CardTitle (Components.kt:184)");
            }
            d_2 rowModifier = androidx.compose.foundation.layout.o_2.g(modifier2, 0.0F, 1, null);
            w0.e_2.c_2 verticalAlignment = w0.e_2.a.i();
            f0_2 measurePolicy = t.h0_2.b(t.a_2.a.d(), verticalAlignment, composer, 48);
            int compositeKeyHash = j0.h_2.a(composer, 0);
            j0.y_2 localMap = composer.u();
            d_2 materialized = c_2.e(composer, rowModifier);
            t1.g_2.a_2 nodeFactory = t1.g_2.g_3;
            m5.a_2 constructor = nodeFactory.a();
            if (composer.M() == null) {
                j0.h_2.c();
            }
            composer.D();
            if (composer.s()) {
                composer.F(constructor);
            } else {
                composer.w();
            }
            l_2 updater = j0.f4_2.a(composer);
            j0.f4_2.b(updater, measurePolicy, nodeFactory.c());
            j0.f4_2.b(updater, localMap, nodeFactory.e());
            p_2 setCompositeKeyHash = nodeFactory.b();
            if (updater.s() || !Intrinsics.areEqual(updater.k(), compositeKeyHash)) {
                updater.C(compositeKeyHash);
                updater.i(compositeKeyHash, setCompositeKeyHash);
            }
            j0.f4_2.b(updater, materialized, nodeFactory.d());
            t.k0_2 rowScope = t.k0_2.a;
            long titleColor = MetricReader.INSTANCE.readMetric20();
            a0_2.a_2 fontWeights = a0_2.o;
            // 390 marks the literal 17 and the weight as static slots and leaves the title
            // colour's slot at 0. The title's t.j0_2.b weight of 1 pushes the subtitle to the end.
            w0_2 titleStyle = ThemeKt.bodyStyle(17.0F, titleColor, fontWeights.c(), composer, 390, 0);
            g0.v_2.b(title, t.j0_2.b(rowScope, d_2.a_5, 1.0F, false, 2, null), 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 1, 0, null, titleStyle, composer, $dirty & 0xe, 3072, 57340);
            // A null subtitle, the default, adds nothing. The two group keys keep the slot layout
            // aligned either way.
            if (subtitle2 != null) {
                composer.P(53708995);
                a0_2 subtitleWeight = fontWeights.c();
                // shifted is $dirty >> 6, so shifted & 0xe moves the subtitle slot from bits 7-9
                // to 1-3, and shifted & 0x70 moves subtitleColor from 10-12 into bodyStyle's
                // colour slot.
                int shifted = $dirty >> 6;
                g0.v_2.b(subtitle2, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                        ThemeKt.bodyStyle(14.0F, subtitleColor, subtitleWeight, composer, shifted & 0x70 | 0x186, 0),
                        composer, shifted & 0xe, 3072, 57342);
            } else {
                composer.P(53783953);
            }
            composer.B();
            composer.K();
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            composer.f();
        }
        x2_2 scope = composer.R();
        if (scope != null) {
            d_2 modifierFinal = modifier2;
            String subtitleFinal = subtitle2;
            long subtitleColorFinal = subtitleColor;
            scope.a((c, force) -> lambda$made$5(title, modifierFinal, subtitleFinal, subtitleColorFinal, $changed,
                    $default, (l_2) c, (Integer) force));
        }
    }

    private static final y_2 recomposeCardTitle(String title, d_2 modifier, String subtitle, long subtitleColor,
            int $changed, int $default, l_2 $composer, int $force) {
        CardTitle(title, modifier, subtitle, subtitleColor, $composer, l2_2.a($changed | 1), $default);
        return y_2.a;
    }

    /**
     * Draws a neon dot in a square of the given size, which defaults to h_2.g(10). The draw lambda
     * is kept between calls and rebuilt only when the colour slot reports a change.
     */
    public static final void Dot(long color, float size, l_2 $composer, int $changed, int $default) {
        l_2 composer = $composer.A(-442804281);
        int $dirty;
        // The colour has no default, so its slot is filled from composer.n alone: 4 when it
        // returns true and 2 otherwise.
        if (($changed & 6) == 0) {
            $dirty = (composer.n(color) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        int sizeDefault = $default & 2;
        if (sizeDefault != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            $dirty |= composer.l(size) ? 32 : 16;
        }
        int flagSet = 1;
        // 0x13 against 18 checks the low bit of the two slots plus bit 0, so a forced call or a
        // changed argument runs the body.
        if (composer.j(($dirty & 0x13) != 18, $dirty & 1)) {
            if (sizeDefault != 0) {
                size = h_2.g(10);
            }
            if (o_2.H()) {
                o_2.P(-442804281, $dirty, -1, "com.calrato.e46dash.ui.Dot (Components.kt:416)");
            }
            d_2 dotModifier = androidx.compose.foundation.layout.o_2.m(d_2.a_5, size);
            // Only a colour slot of exactly 4 forces a new lambda. A size change alone still
            // reaches the drawing through dotModifier, because the lambda reads the size from the
            // drawing space.
            int colorChanged = ($dirty & 0xe) != 4 ? 0 : flagSet;
            Object remembered = composer.k();
            if (colorChanged != 0 || remembered == l_2.a.a()) {
                remembered = (m5.l_2) arg -> lambda$made$18(color, (f1.f_2) arg);
                composer.C(remembered);
            }
            n.k_2.a(dotModifier, (m5.l_2) remembered, composer, 0);
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            composer.f();
        }
        float sizeFinal = size;
        x2_2 scope = composer.R();
        if (scope != null) {
            scope.a((c, force) -> lambda$made$17(color, sizeFinal, $changed, $default, (l_2) c, (Integer) force));
        }
    }
}
