/*
 * Draws a titled line chart from float samples. LineChart drops NaN samples, finds the highest and
 * lowest remaining values, and lays out a header row with the title and a "highest …" label. It
 * then hands max, min, the raw array and the colour to drawLineChart through a cached drawing
 * lambda. drawLineChart always paints a baseline, and it adds a path that breaks at NaN samples
 * when at least two samples and a known range exist. restartLineChart re-enters LineChart with the
 * same arguments.
 */
package com.calrato.e46dash.ui;

import a5.y_2;

import androidx.compose.ui.c_2;
import androidx.compose.ui.d_2;

import d1.b3_2;
import d1.c3_2;
import d1.t0_2;

import f1.f_2;

import j0.h_2;
import j0.l2_2;
import j0.l_2;
import j0.o_2;
import j0.x2_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import m5.p_2;

import n.k_2;

import layout.f0_2;

import t.a_2;
import t.i_2;
import t.l0_2;

import t1.g_2;

import w0.e_2;

public abstract class ChartsKt {
    /**
     * changed packs 3-bit flag slots from bit 1, in order values, color, title, unit, modifier,
     * decimals. changedDefault marks omitted arguments: 16 for modifier and 32 for decimals. A
     * slot the caller left at zero is filled by asking the composer, giving the upper flag (4, 32,
     * 256, …) or the lower one (2, 16, 128, …).
     */
    public static final void LineChart(float[] values, long color, String title, String unit, d_2 modifier, int decimals, l_2 composer, int changed, int changedDefault) {
        int $dirty;
        int $dirty2;
        Intrinsics.checkNotNullParameter(values, "values");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(unit, "unit");
        l_2 $composer = composer.A(1593889932);
        if ((changed & 6) == 0) {
            $dirty = changed | ($composer.q(values) ? 4 : 2);
        } else {
            $dirty = changed;
        }
        if ((changed & 48) == 0) {
            $dirty |= $composer.n(color) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            $dirty |= $composer.O(title) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            $dirty |= $composer.O(unit) ? 2048 : 1024;
        }
        int i = changedDefault & 16;
        if (i != 0) {
            // A defaulted modifier gets both flags of its slot (24576 = 8192 | 16384), so the
            // composer is never asked about it. decimals gets the same treatment with 196608.
            $dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            $dirty |= $composer.O(modifier) ? 16384 : 8192;
        }
        if ((changedDefault & 32) != 0) {
            $dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            $dirty |= $composer.m(decimals) ? 131072 : 65536;
        }
        // 74899 masks bit 0 plus the lower flag of all six slots, so the first argument is false
        // only when the masked value equals 74898. In that case only $composer.f() runs before the
        // restart hook is set.
        if ($composer.j(($dirty & 74899) != 74898, $dirty & 1)) {
            // Defaults are resolved inside the body: an omitted modifier becomes d_2.a_5 and
            // omitted decimals become 0.
            modifier = i != 0 ? d_2.a_5 : modifier;
            decimals = (changedDefault & 32) != 0 ? 0 : decimals;
            if (o_2.H()) {
                $dirty2 = $dirty;
                o_2.P(1593889932, $dirty, -1, "com.calrato.e46dash.ui.LineChart (Charts.kt:23)");
            } else {
                $dirty2 = $dirty;
            }
            boolean invalidateCache$iv$iv = $composer.O(values);
            Object it$iv$iv = $composer.k();
            // The NaN-free list is rebuilt only when $composer.O(values) is true or the slot still
            // holds l_2.a.a(); otherwise the stored list is reused.
            if (invalidateCache$iv$iv || it$iv$iv == l_2.a.a()) {
                // keep only the samples that are not NaN
                ArrayList<Float> finite = new ArrayList<>();
                it$iv$iv = finite;
                for (float it : values) {
                    if (!Float.isNaN(it)) {
                        finite.add(it);
                    }
                }
                $composer.C(it$iv$iv);
            }
            List<Float> $this$fillMaxSize$default$iv = (List<Float>) it$iv$iv;
            // NaN is removed first because Kotlin's maxOrNull and minOrNull on Float return NaN as
            // soon as any element is NaN. For an empty or all-NaN array both return null, which
            // shows "no data" and draws only the baseline.
            Float max = CollectionsKt.maxOrNull($this$fillMaxSize$default$iv);
            Float min = CollectionsKt.minOrNull($this$fillMaxSize$default$iv);
            a_2 arrangement$iv = a_2.a;
            a_2.m_2 arrangement$iv2 = arrangement$iv.e();
            e_2.a_2 alignment$iv = e_2.a;
            f0_2 columnMeasurePolicy$iv = t.f_2.a(arrangement$iv2, alignment$iv.k(), $composer, 0);
            int compositeKeyHash$iv = h_2.a($composer, 0);
            j0.y_2 localMap$iv = $composer.u();
            d_2 $this$materializeModifier$iv = c_2.e($composer, modifier);
            g_2.a_2 uiNode = g_2.g_3;
            m5.a_2 constructor$iv = uiNode.a();
            if ($composer.M() == null) {
                h_2.c();
            }
            $composer.D();
            if ($composer.s()) {
                $composer.F(constructor$iv);
            } else {
                $composer.w();
            }
            l_2 $this$Column_u24lambda_u242_u240_iv = j0.f4_2.a($composer);
            j0.f4_2.b($this$Column_u24lambda_u242_u240_iv, columnMeasurePolicy$iv, uiNode.c());
            j0.f4_2.b($this$Column_u24lambda_u242_u240_iv, localMap$iv, uiNode.e());
            p_2 thisblock$iv = uiNode.b();
            if ($this$Column_u24lambda_u242_u240_iv.s() || !Intrinsics.areEqual($this$Column_u24lambda_u242_u240_iv.k(), compositeKeyHash$iv)) {
                $this$Column_u24lambda_u242_u240_iv.C(compositeKeyHash$iv);
                $this$Column_u24lambda_u242_u240_iv.i(compositeKeyHash$iv, thisblock$iv);
            }
            j0.f4_2.b($this$Column_u24lambda_u242_u240_iv, $this$materializeModifier$iv, uiNode.d());
            i_2 rowScopeInstance$iv$iv = i_2.a;
            d_2.a_2 emptyModifier = d_2.a_5;
            f0_2 columnMeasurePolicy$iv2 = t.h0_2.b(arrangement$iv.d(), alignment$iv.l(), $composer, 0);
            int compositeKeyHash$iv2 = h_2.a($composer, 0);
            j0.y_2 localMap$iv2 = $composer.u();
            d_2 $this$materializeModifier$iv2 = c_2.e($composer, emptyModifier);
            m5.a_2 constructor$iv2 = uiNode.a();
            if ($composer.M() == null) {
                h_2.c();
            }
            $composer.D();
            if ($composer.s()) {
                $composer.F(constructor$iv2);
            } else {
                $composer.w();
            }
            l_2 $this$Row_u24lambda_u243_u240_iv = j0.f4_2.a($composer);
            j0.f4_2.b($this$Row_u24lambda_u243_u240_iv, columnMeasurePolicy$iv2, uiNode.c());
            j0.f4_2.b($this$Row_u24lambda_u243_u240_iv, localMap$iv2, uiNode.e());
            p_2 thisblock$iv2 = uiNode.b();
            if ($this$Row_u24lambda_u243_u240_iv.s() || !Intrinsics.areEqual($this$Row_u24lambda_u243_u240_iv.k(), compositeKeyHash$iv2)) {
                $this$Row_u24lambda_u243_u240_iv.C(compositeKeyHash$iv2);
                $this$Row_u24lambda_u243_u240_iv.i(compositeKeyHash$iv2, thisblock$iv2);
            }
            j0.f4_2.b($this$Row_u24lambda_u243_u240_iv, $this$materializeModifier$iv2, uiNode.d());
            t.k0_2 rowScopeInstance$iv$iv2 = t.k0_2.a;
            // ($dirty2 >> 6) & 14 moves title's slot (bits 7–9) into Label's first slot, e.g. 256
            // >> 6 = 4.
            ComponentsKt.Label(title, null, 0L, 0.0f, $composer, ($dirty2 >> 6) & 14, 14);
            l0_2.a(t.j0_2.b(rowScopeInstance$iv$iv2, emptyModifier, 1.0f, false, 2, null), $composer, 0);
            // For example, max 92 with unit "kPa" gives "highest " + formatFloat(92, decimals) + "
            // kPa". The lowest value is never shown.
            ComponentsKt.Label(max != null ? "highest " + ThemeKt.formatFloat(max, decimals) + " " + unit : "no data", null, 0L, 0.0f, $composer, 0, 14);
            $composer.K();
            d_2 modifier$iv = t.h_2.b(rowScopeInstance$iv$iv, androidx.compose.foundation.layout.o_2.g(emptyModifier, 0.0f, 1, null), 1.0f, false, 2, null);
            // The drawing lambda is rebuilt when the check on max, min or values is true or
            // color's slot holds 32. decimals, title and unit are left out because drawLineChart
            // does not read them.
            boolean invalidateCache$iv = $composer.O(max) | $composer.O(min) | $composer.q(values) | ($dirty2 & 112) == 32;
            Object it$iv$iv2 = $composer.k();
            if (invalidateCache$iv || it$iv$iv2 == l_2.a.a()) {
                // max and min come from the filtered list, but values is the raw array, so NaN
                // samples still reach the drawing and keep their x positions.
                m5.l_2 drawChart = given0 -> drawLineChart(max, min, values, color, (f_2) given0);
                $composer.C(drawChart);
                it$iv$iv2 = drawChart;
            }
            k_2.a(modifier$iv, (m5.l_2) it$iv$iv2, $composer, 0);
            $composer.K();
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            $composer.f();
        }
        x2_2 endRestartGroup = $composer.R();
        if (endRestartGroup != null) {
            // These copies exist because modifier and decimals were reassigned above, and a Java
            // lambda may capture only effectively final locals. They carry the resolved defaults
            // into the rerun.
            d_2 finalModifier = modifier;
            int finalDecimals = decimals;
            endRestartGroup.a((given0, given1) -> restartLineChart(values, color, title, unit, finalModifier, finalDecimals, changed, changedDefault, (l_2) given0, (Integer) given1));
        }
    }

    /**
     * Size comes from $this$Canvas.c(), with the high 32 bits used as width and the low 32 bits as
     * height. Every point is packed the same way, x high and y low.
     */
    private static final y_2 drawLineChart(Float $maxV, Float $minV, float[] $values, long $color, f_2 $this$Canvas) {
        Intrinsics.checkNotNullParameter($this$Canvas, "$this$Canvas");
        float height = Float.intBitsToFloat((int) ($this$Canvas.c() & 4294967295L));
        // floor is the baseline y, set inward from the height by n0(g(1)); the same value is the
        // baseline's stroke width.
        float floor = height - $this$Canvas.n0(p2.h_2.g((float) 1));
        long lineColor = MetricReader.INSTANCE.readMetric11();
        // base line across the full width at the floor
        long start = c1.e_2.e(((long) Float.floatToRawIntBits(0.0f) << 32) | (Float.floatToRawIntBits(floor) & 4294967295L));
        long widthBits = Float.floatToRawIntBits(Float.intBitsToFloat((int) ($this$Canvas.c() >> 32)));
        long end = c1.e_2.e((4294967295L & Float.floatToRawIntBits(floor)) | (widthBits << 32));
        f_2.y0($this$Canvas, lineColor, start, end, $this$Canvas.n0(p2.h_2.g((float) 1)), 0, null, 0.0f, null, 0, 496, null);
        // With fewer than two samples, xStep would divide by zero, and a null max or min means
        // there is no finite sample. In either case only the baseline remains.
        if ($maxV == null || $minV == null || $values.length < 2) {
            return y_2.a;
        }
        // 10% headroom above the highest and below the lowest value
        float top = $maxV.floatValue() + RangesKt.coerceAtLeast($maxV.floatValue() - $minV.floatValue(), 1.0f) * 0.1f;
        float bottom = RangesKt.coerceAtMost($minV.floatValue() - ($maxV.floatValue() - $minV.floatValue()) * 0.1f, $minV.floatValue());
        float range = RangesKt.coerceAtLeast(top - bottom, 0.001f);
        // Gaps are counted over the raw length, NaN entries included: width 300 with 4 samples
        // puts x at 0, 100, 200 and 300.
        float xStep = Float.intBitsToFloat((int) ($this$Canvas.c() >> 32)) / ($values.length - 1);
        d1.n2_2 path = t0_2.a();
        int index = 0;
        int inside = 0;
        for (float v : $values) {
            int next = index + 1;
            if (Float.isNaN(v)) {
                // a gap starts a new segment
                inside = 0;
            } else {
                float x = index * xStep;
                // y maps bottom to floor and top to n0(g(2)) below the top edge. With bottom 78
                // and range 24, v = 90 lands halfway between them.
                float y = floor - (v - bottom) / range * (floor - $this$Canvas.n0(p2.h_2.g(2)));
                // inside is 0 before the first finite sample and after each NaN, so that sample
                // goes to path.d and the ones after it go to path.k.
                if (inside != 0) {
                    path.k(x, y);
                } else {
                    path.d(x, y);
                }
                inside = 1;
            }
            index = next;
        }
        f_2.V0($this$Canvas, path, $color, 0.0f, new f1.k_2($this$Canvas.n0(p2.h_2.g((float) 2)), 0.0f, b3_2.a.b(), c3_2.a.c(), null, 18, null), null, 0, 52, null);
        return y_2.a;
    }

    /**
     * Sets bit 0 of changed before calling LineChart again; the trailing integer is not used.
     */
    private static final y_2 restartLineChart(float[] values, long color, String title, String unit, d_2 modifier, int decimals, int changed, int changedDefault, l_2 composer, int ignored) {
        LineChart(values, color, title, unit, modifier, decimals, composer, l2_2.a(changed | 1), changedDefault);
        return y_2.a;
    }
}
