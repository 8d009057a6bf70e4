/*
 * Builds a collapsible panel. FoldingPanel animates its outer box between geo's expanded and
 * folded heights, and inside it stacks a PanelHandle above the caller's content in a column fixed
 * at the folded height. PanelHandle is a clickable strip that calls onToggle, sets its
 * accessibility description from expanded, and shows a pill with a chevron whose direction also
 * follows expanded. Neither function stores expanded, so the caller must flip it in onToggle. Each
 * composable registers a lambda that re-enters it with the same arguments.
 */
package com.calrato.e46dash.ui;

import a1.e_2;

import a5.y_2;

import androidx.compose.foundation.layout.b_2;
import androidx.compose.ui.d_2;

import d1.t0_2;

import f1.f_2;

import j0.b4_2;
import j0.l2_2;
import j0.l_2;
import j0.o_2;
import j0.x2_2;

import kotlin.jvm.internal.Intrinsics;

import m.c0_2;
import m.c_2;
import m.j_2;

import m5.a_2;
import m5.p_2;

import n.k_2;

import p2.h_2;

import layout.f0_2;

import t1.g_2;

public abstract class PanelFoldKt {
    /**
     * changed uses 3-bit slots from bit 1 for geo, expanded, onToggle and content. There is no
     * changedDefault, so every argument is required.
     */
    public static final void FoldingPanel(com.calrato.e46dash.phone.DisplayGeometry.Geo geo, boolean expanded, a_2 onToggle, m5.q_2 content, l_2 composer, int changed) {
        int $dirty;
        Intrinsics.checkNotNullParameter(geo, "geo");
        Intrinsics.checkNotNullParameter(onToggle, "onToggle");
        Intrinsics.checkNotNullParameter(content, "content");
        l_2 $composer = composer.A(598529548);
        if ((changed & 6) == 0) {
            // For geo, bit 8 of changed chooses the composer check, O when clear and q when set.
            // Either way the result sets 4 or 2.
            $dirty = changed | (((changed & 8) == 0 ? $composer.O(geo) : $composer.q(geo)) ? 4 : 2);
        } else {
            $dirty = changed;
        }
        if ((changed & 48) == 0) {
            $dirty |= $composer.d(expanded) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            $dirty |= $composer.q(onToggle) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            $dirty |= $composer.q(content) ? 2048 : 1024;
        }
        // 1171 masks bit 0 and the lower flag of the four slots (2, 16, 128, 1024). The body is
        // skipped only when the masked value is 1170.
        if ($composer.j(($dirty & 1171) != 1170, $dirty & 1)) {
            if (o_2.H()) {
                o_2.P(598529548, $dirty, -1, "com.calrato.e46dash.ui.FoldingPanel (PanelFold.kt:74)");
            }
            // animated height of the visible part of the panel
            b4_2 foldHeight = c_2.c(h_2.g(expanded ? geo.getExpandedDp() : geo.getFoldedDp()), j_2.g(320, 0, c0_2.c(), 2, null), "fold", null, $composer, 384, 8);
            d_2.a_2 emptyModifier = d_2.a_5;
            // Only this outer box uses the animated value; the inner column below always gets
            // geo.getFoldedDp() through the same o_2.p call, whatever expanded is.
            d_2 modifier$iv = e_2.b(androidx.compose.foundation.layout.o_2.c(androidx.compose.foundation.layout.o_2.p(emptyModifier, getFoldHeight(foldHeight)), 0.0f, 1, null));
            w0.e_2.a_2 alignment$iv = w0.e_2.a;
            f0_2 boxMeasurePolicy$iv = b_2.g(alignment$iv.o(), false);
            int compositeKeyHash$iv = j0.h_2.a($composer, 0);
            j0.y_2 localMap$iv = $composer.u();
            d_2 $this$materializeModifier$iv = androidx.compose.ui.c_2.e($composer, modifier$iv);
            g_2.a_2 uiNode = g_2.g_3;
            a_2 constructor$iv = uiNode.a();
            if ($composer.M() == null) {
                j0.h_2.c();
            }
            $composer.D();
            if ($composer.s()) {
                $composer.F(constructor$iv);
            } else {
                $composer.w();
            }
            l_2 $this$Box_u24lambda_u240_u240_iv = j0.f4_2.a($composer);
            j0.f4_2.b($this$Box_u24lambda_u240_u240_iv, boxMeasurePolicy$iv, uiNode.c());
            j0.f4_2.b($this$Box_u24lambda_u240_u240_iv, localMap$iv, uiNode.e());
            p_2 thisblock$iv = uiNode.b();
            if ($this$Box_u24lambda_u240_u240_iv.s() || !Intrinsics.areEqual($this$Box_u24lambda_u240_u240_iv.k(), compositeKeyHash$iv)) {
                $this$Box_u24lambda_u240_u240_iv.C(compositeKeyHash$iv);
                $this$Box_u24lambda_u240_u240_iv.i(compositeKeyHash$iv, thisblock$iv);
            }
            j0.f4_2.b($this$Box_u24lambda_u240_u240_iv, $this$materializeModifier$iv, uiNode.d());
            androidx.compose.foundation.layout.d_2 columnScopeInstance$iv$iv = androidx.compose.foundation.layout.d_2.a;
            d_2 modifier$iv2 = androidx.compose.foundation.layout.o_2.u(emptyModifier, alignment$iv.k(), true);
            d_2 $this$materializeModifier$iv2 = androidx.compose.foundation.layout.o_2.c(androidx.compose.foundation.layout.o_2.p(modifier$iv2, h_2.g(geo.getFoldedDp())), 0.0f, 1, null);
            f0_2 columnMeasurePolicy$iv = t.h0_2.b(t.a_2.a.d(), alignment$iv.l(), $composer, 0);
            int compositeKeyHash$iv2 = j0.h_2.a($composer, 0);
            j0.y_2 localMap$iv2 = $composer.u();
            d_2 $this$materializeModifier$iv3 = androidx.compose.ui.c_2.e($composer, $this$materializeModifier$iv2);
            a_2 constructor$iv2 = uiNode.a();
            if ($composer.M() == null) {
                j0.h_2.c();
            }
            $composer.D();
            if ($composer.s()) {
                $composer.F(constructor$iv2);
            } else {
                $composer.w();
            }
            l_2 $this$Column_u24lambda_u242_u240_iv = j0.f4_2.a($composer);
            j0.f4_2.b($this$Column_u24lambda_u242_u240_iv, columnMeasurePolicy$iv, uiNode.c());
            j0.f4_2.b($this$Column_u24lambda_u242_u240_iv, localMap$iv2, uiNode.e());
            p_2 thisblock$iv2 = uiNode.b();
            if ($this$Column_u24lambda_u242_u240_iv.s() || !Intrinsics.areEqual($this$Column_u24lambda_u242_u240_iv.k(), compositeKeyHash$iv2)) {
                $this$Column_u24lambda_u242_u240_iv.C(compositeKeyHash$iv2);
                $this$Column_u24lambda_u242_u240_iv.i(compositeKeyHash$iv2, thisblock$iv2);
            }
            j0.f4_2.b($this$Column_u24lambda_u242_u240_iv, $this$materializeModifier$iv3, uiNode.d());
            t.k0_2 columnScopeInstance$iv$iv2 = t.k0_2.a;
            // Flags are moved into PanelHandle's slots. ($dirty >> 3) & 14 shifts expanded's slot
            // (bits 4–6) to the first slot, and ($dirty << 3) & 7168 shifts onToggle's slot (bits
            // 7–9) to the fourth. top gets no flags, and changedDefault 4 leaves modifier at its
            // default.
            PanelHandle(expanded, geo.getExpandedDp(), null, onToggle, $composer, (($dirty >> 3) & 14) | (($dirty << 3) & 7168), 4);
            // The column scope goes in the first slot with flags 6. ($dirty >> 6) & 112 moves
            // content's own slot (bits 10–12) into slot two, e.g. 2048 >> 6 = 32.
            content.f(columnScopeInstance$iv$iv2, $composer, (($dirty >> 6) & 112) | 6);
            // There is one closing call per node opened above, the inner column first and then the
            // outer box.
            $composer.K();
            $composer.K();
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            $composer.f();
        }
        x2_2 endRestartGroup = $composer.R();
        if (endRestartGroup != null) {
            endRestartGroup.a((given0, given1) -> restartFoldingPanel(geo, expanded, onToggle, content, changed, (l_2) given0, (Integer) given1));
        }
    }

    /**
     * Takes the animated state's value, casts it to h_2 and returns its float through l().
     */
    private static final float getFoldHeight(b4_2 foldHeight) {
        return ((h_2) foldHeight.getValue()).l();
    }

    /**
     * Sets bit 0 of changed and re-enters FoldingPanel; the trailing integer is ignored.
     */
    private static final y_2 restartFoldingPanel(com.calrato.e46dash.phone.DisplayGeometry.Geo $geo, boolean $expanded, a_2 $onToggle, m5.q_2 $content, int $changed, l_2 it, int i) {
        FoldingPanel($geo, $expanded, $onToggle, $content, it, l2_2.a($changed | 1));
        return y_2.a;
    }

    /**
     * top goes through the same o_2.p call that FoldingPanel uses with its fold height, so here it
     * sizes the whole clickable strip. Bit 4 of changedDefault selects the default modifier
     * d_2.a_5.
     */
    public static final void PanelHandle(boolean expanded, float top, d_2 modifier, a_2 onToggle, l_2 composer, int changed, int changedDefault) {
        int $dirty;
        Intrinsics.checkNotNullParameter(onToggle, "onToggle");
        l_2 $composer = composer.A(1256480685);
        if ((changed & 6) == 0) {
            $dirty = changed | ($composer.d(expanded) ? 4 : 2);
        } else {
            $dirty = changed;
        }
        if ((changed & 48) == 0) {
            $dirty |= $composer.l(top) ? 32 : 16;
        }
        int i = changedDefault & 4;
        if (i != 0) {
            // A defaulted modifier fills both flags of its slot (384 = 128 | 256), so the composer
            // is not asked about it.
            $dirty |= 384;
        } else if ((changed & 384) == 0) {
            $dirty |= $composer.O(modifier) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            $dirty |= $composer.q(onToggle) ? 2048 : 1024;
        }
        if ($composer.j(($dirty & 1171) != 1170, $dirty & 1)) {
            if (i != 0) {
                modifier = d_2.a_5;
            }
            if (o_2.H()) {
                o_2.P(1256480685, $dirty, -1, "com.calrato.e46dash.ui.PanelHandle (PanelFold.kt:40)");
            }
            // scale comes from ThemeKt.getFontScale(). At 1.5, the pill measure is 72 × 1.5 = 108
            // and the chevron box is 15 by 27.
            float scale = ((Number) $composer.p(ThemeKt.getFontScale())).floatValue();
            d_2 $this$clickable$iv = androidx.compose.foundation.layout.o_2.c(androidx.compose.foundation.layout.o_2.p(modifier, h_2.g(top)), 0.0f, 1, null);
            // ($dirty & 14) == 4 holds when expanded's slot carries the upper flag, which rebuilds
            // the cached semantics lambda; otherwise the stored one is reused.
            boolean invalidateCache$iv$iv = ($dirty & 14) == 4;
            Object it$iv = $composer.k();
            if (invalidateCache$iv$iv || it$iv == l_2.a.a()) {
                m5.l_2 semantics = given0 -> describeHandle(expanded, (androidx.compose.ui.semantics.SemanticsPropertyReceiver) given0);
                $composer.C(semantics);
                it$iv = semantics;
            }
            // Semantics are attached first, and the result, with onToggle, is passed to
            // foundation.c_2.e, so both apply to the strip sized from top.
            d_2 $this$materializeModifier$iv$iv = androidx.compose.foundation.c_2.e(androidx.compose.ui.semantics.SemanticsModifierKt.semantics($this$clickable$iv, false, (m5.l_2) it$iv), false, null, null, onToggle, 7, null);
            w0.e_2.a_2 alignment$iv$iv = w0.e_2.a;
            f0_2 boxMeasurePolicy$iv$iv = b_2.g(alignment$iv$iv.e(), false);
            int compositeKeyHash$iv$iv = j0.h_2.a($composer, 0);
            j0.y_2 localMap$iv$iv = $composer.u();
            d_2 $this$materializeModifier$iv$iv2 = androidx.compose.ui.c_2.e($composer, $this$materializeModifier$iv$iv);
            g_2.a_2 uiNode = g_2.g_3;
            a_2 constructor$iv$iv = uiNode.a();
            if ($composer.M() == null) {
                j0.h_2.c();
            }
            $composer.D();
            if ($composer.s()) {
                $composer.F(constructor$iv$iv);
            } else {
                $composer.w();
            }
            l_2 $this$Box_u24lambda_u240_u242_iv = j0.f4_2.a($composer);
            j0.f4_2.b($this$Box_u24lambda_u240_u242_iv, boxMeasurePolicy$iv$iv, uiNode.c());
            j0.f4_2.b($this$Box_u24lambda_u240_u242_iv, localMap$iv$iv, uiNode.e());
            p_2 thisblock$iv$iv = uiNode.b();
            if ($this$Box_u24lambda_u240_u242_iv.s() || !Intrinsics.areEqual($this$Box_u24lambda_u240_u242_iv.k(), compositeKeyHash$iv$iv)) {
                $this$Box_u24lambda_u240_u242_iv.C(compositeKeyHash$iv$iv);
                $this$Box_u24lambda_u240_u242_iv.i(compositeKeyHash$iv$iv, thisblock$iv$iv);
            }
            j0.f4_2.b($this$Box_u24lambda_u240_u242_iv, $this$materializeModifier$iv$iv2, uiNode.d());
            t.b_2 boxScopeInstance$iv$iv$iv = androidx.compose.foundation.layout.d_2.a;
            d_2.a_2 emptyModifier = d_2.a_5;
            // 72 × scale is the only measure of the pill that follows the font scale; the 3 passed
            // to layout.l_2.j does not.
            d_2 $this$materializeModifier$iv = e_2.a(androidx.compose.foundation.layout.o_2.h(androidx.compose.foundation.layout.o_2.g(androidx.compose.foundation.layout.l_2.j(emptyModifier, h_2.g((float) 3), 0.0f, 2, null), 0.0f, 1, null), h_2.g(72 * scale)), ComponentsKt.pillShape());
            // The pill colour is MetricReader.readMetric5(). withEdgeShade is chained only when
            // ThemeSettings.isClassic() is true.
            d_2 handleModifier = androidx.compose.foundation.a_2.d($this$materializeModifier$iv, MetricReader.INSTANCE.readMetric5(), null, 2, null).e(ThemeSettings.INSTANCE.isClassic() ? ComponentsKt.withEdgeShade(emptyModifier) : emptyModifier);
            f0_2 boxMeasurePolicy$iv = b_2.g(alignment$iv$iv.e(), false);
            int compositeKeyHash$iv = j0.h_2.a($composer, 0);
            j0.y_2 localMap$iv = $composer.u();
            d_2 $this$materializeModifier$iv2 = androidx.compose.ui.c_2.e($composer, handleModifier);
            a_2 constructor$iv = uiNode.a();
            if ($composer.M() == null) {
                j0.h_2.c();
            }
            $composer.D();
            if ($composer.s()) {
                $composer.F(constructor$iv);
            } else {
                $composer.w();
            }
            l_2 $this$Box_u24lambda_u240_u243_iv = j0.f4_2.a($composer);
            j0.f4_2.b($this$Box_u24lambda_u240_u243_iv, boxMeasurePolicy$iv, uiNode.c());
            j0.f4_2.b($this$Box_u24lambda_u240_u243_iv, localMap$iv, uiNode.e());
            p_2 thisblock$iv = uiNode.b();
            if ($this$Box_u24lambda_u240_u243_iv.s() || !Intrinsics.areEqual($this$Box_u24lambda_u240_u243_iv.k(), compositeKeyHash$iv)) {
                $this$Box_u24lambda_u240_u243_iv.C(compositeKeyHash$iv);
                $this$Box_u24lambda_u240_u243_iv.i(compositeKeyHash$iv, thisblock$iv);
            }
            j0.f4_2.b($this$Box_u24lambda_u240_u243_iv, $this$materializeModifier$iv2, uiNode.d());
            d_2 $this$drawWithCache$iv = androidx.compose.foundation.layout.o_2.n(emptyModifier, h_2.g(10 * scale), h_2.g(18 * scale));
            // The chevron lambda is cached under the same rule as the semantics lambda, keyed on
            // expanded's upper flag.
            boolean invalidateCache$iv = ($dirty & 14) == 4;
            Object it$iv$iv = $composer.k();
            if (invalidateCache$iv || it$iv$iv == l_2.a.a()) {
                m5.l_2 chevron = given0 -> drawChevron(expanded, (f_2) given0);
                $composer.C(chevron);
                it$iv$iv = chevron;
            }
            k_2.a($this$drawWithCache$iv, (m5.l_2) it$iv$iv, $composer, 0);
            $composer.K();
            // 1dp divider along the aligned edge of the handle
            b_2.a(androidx.compose.foundation.a_2.d(androidx.compose.foundation.layout.o_2.c(androidx.compose.foundation.layout.o_2.p(boxScopeInstance$iv$iv$iv.a(emptyModifier, alignment$iv$iv.h()), h_2.g((float) 1)), 0.0f, 1, null), MetricReader.INSTANCE.readMetric11(), null, 2, null), $composer, 0);
            // Closes the outer strip box that carries the click handler and semantics.
            $composer.K();
            if (o_2.H()) {
                o_2.O();
            }
        } else {
            $composer.f();
        }
        x2_2 endRestartGroup = $composer.R();
        if (endRestartGroup != null) {
            // finalModifier is an effectively final copy of the possibly defaulted modifier, so
            // the restart lambda can capture it.
            d_2 finalModifier = modifier;
            endRestartGroup.a((given0, given1) -> restartPanelHandle(expanded, top, finalModifier, onToggle, changed, changedDefault, (l_2) given0, (Integer) given1));
        }
    }

    /**
     * Runs inside the cached semantics lambda, so the description changes only when expanded's
     * flag rebuilds that lambda.
     */
    private static final y_2 describeHandle(boolean $expanded, androidx.compose.ui.semantics.SemanticsPropertyReceiver $this$semantics) {
        Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
        androidx.compose.ui.semantics.SemanticsPropertiesKt.setContentDescription($this$semantics, $expanded ? "Show the car panel" : "Hide the car panel");
        return y_2.a;
    }

    private static final y_2 drawChevron(boolean $expanded, f_2 $this$Canvas) {
        Intrinsics.checkNotNullParameter($this$Canvas, "$this$Canvas");
        // Width comes from the high 32 bits of c(), and the height, named floor, from the low 32
        // bits. With w = 20 and floor = 36, the expanded points are (17, 0), (3, 18), (17, 36).
        float w = Float.intBitsToFloat((int) ($this$Canvas.c() >> 32));
        float floor = Float.intBitsToFloat((int) ($this$Canvas.c() & 4294967295L));
        d1.n2_2 path = t0_2.a();
        // chevron pointing left when expanded, right otherwise
        if ($expanded) {
            path.d(0.85f * w, 0.0f);
            path.k(0.15f * w, floor / 2);
            path.k(0.85f * w, floor);
        } else {
            path.d(0.15f * w, 0.0f);
            path.k(0.85f * w, floor / 2);
            path.k(0.15f * w, floor);
        }
        // The stroke width is 28% of the width, so 5.6 for w = 20. It is drawn in
        // MetricReader.readMetric20(), with ComponentsKt.blendMode() passed to f1.k_2.
        f_2.V0($this$Canvas, path, MetricReader.INSTANCE.readMetric20(), 0.0f, new f1.k_2(w * 0.28f, 0.0f, ComponentsKt.blendMode(), 0, null, 26, null), null, 0, 52, null);
        return y_2.a;
    }

    /**
     * Sets bit 0 of changed and passes changedDefault through unchanged.
     */
    private static final y_2 restartPanelHandle(boolean $expanded, float $top, d_2 $modifier, a_2 $onToggle, int $changed, int $changedDefault, l_2 it, int i) {
        PanelHandle($expanded, $top, $modifier, $onToggle, it, l2_2.a($changed | 1), $changedDefault);
        return y_2.a;
    }
}
