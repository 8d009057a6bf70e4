/*
 * Draws a flat side view of a car in the given body colour, with a caption at the bottom saying
 * the unit has no OpenGL ES 3.0 for the 3D car. CarStill lays out an outer box that holds a canvas
 * and a bottom-aligned caption column. The canvas callback is cached through the composer and
 * calls drawCarShape, which places every shape as a fraction of the canvas width and height. A
 * restart callback re-invokes CarStill with the same colour and flags.
 */
package com.calrato.e46dash.ui;

import a5.y_2;

import androidx.compose.foundation.layout.b_2;
import androidx.compose.ui.c_2;
import androidx.compose.ui.d_2;

import d1.n2_2;
import d1.o1_2;
import d1.t0_2;

import d2.w0_2;

import f1.f_2;

import j0.h_2;
import j0.l2_2;
import j0.l_2;
import j0.o_2;
import j0.x2_2;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import m5.a_2;
import m5.p_2;

import n.k_2;

import o2.j_2;

import layout.f0_2;

import t1.g_2;

import w0.e_2;

public abstract class CarStillKt {
   public static final void CarStill(final long bodyColor, d_2 modifier, l_2 composer, final int $changed, final int $default) {
      l_2 composer2 = composer.A(1512995405);
      int dirty;
      // Mask 14 of dirty holds bodyColor's state: when $changed leaves mask 6 clear, 4 or 2 is
      // added according to composer2.n(bodyColor). Mask 112 holds modifier's state in the same
      // way: 48 when the default is taken, otherwise 32 or 16 from composer2.O(modifier).
      if (($changed & 6) == 0) {
         dirty = $changed | (composer2.n(bodyColor) ? 4 : 2);
      } else {
         dirty = $changed;
      }

      int defaultModifier = $default & 2;
      if (defaultModifier != 0) {
         dirty |= 48;
      } else if (($changed & 48) == 0) {
         dirty |= composer2.O(modifier) ? 32 : 16;
      }

      // (dirty & 19) equals 18 only when the colour field is 2, the modifier field is 16 and bit 1
      // is clear. In every other case the first argument to j is true. The else branch calls
      // composer2.f() and draws nothing.
      if (composer2.j((dirty & 19) != 18, dirty & 1)) {
         if (defaultModifier != 0) {
            // d_2.a_5 replaces the modifier only when bit 2 of $default marks it as omitted.
            modifier = d_2.a_5;
         }

         if (o_2.H()) {
            o_2.P(1512995405, dirty, -1, "com.calrato.e46dash.ui.CarStill (CarStill.kt:26)");
         }

         // Outer box holding the drawing and the caption
         e_2.a_2 alignments = e_2.a;
         f0_2 measurePolicy = b_2.g(alignments.e(), false);
         int keyHash = h_2.a(composer2, 0);
         j0.y_2 localMap = composer2.u();
         d_2 materialized = c_2.e(composer2, modifier);
         g_2.a_2 nodeFactories = g_2.g_3;
         a_2 constructor = nodeFactories.a();
         if (composer2.M() == null) {
            h_2.c();
         }

         composer2.D();
         if (composer2.s()) {
            composer2.F(constructor);
         } else {
            composer2.w();
         }

         l_2 updater = j0.f4_2.a(composer2);
         j0.f4_2.b(updater, measurePolicy, nodeFactories.c());
         j0.f4_2.b(updater, localMap, nodeFactories.e());
         p_2 setHash = nodeFactories.b();
         // The key hash is rewritten, and the setter from nodeFactories.b() run, only when s() is
         // true or the value from k() differs.
         if (updater.s() || !Intrinsics.areEqual(updater.k(), keyHash)) {
            updater.C(keyHash);
            updater.i(keyHash, setHash);
         }

         j0.f4_2.b(updater, materialized, nodeFactories.d());
         t.b_2 boxScope = androidx.compose.foundation.layout.d_2.a;
         d_2 canvasModifier = androidx.compose.foundation.layout.l_2.h(androidx.compose.foundation.layout.o_2.e(d_2.a_5, 0.0F, 1, null), p2.h_2.g(10));
         // The colour field is 4 when composer2.n reported true or the caller passed 4 there. The
         // draw lambda captures bodyColor, so it is rebuilt then, and also when k() returns
         // l_2.a.a().
         boolean colorChanged = (dirty & 14) == 4;

         Object onDraw = composer2.k();
         if (colorChanged || onDraw == l_2.a.a()) {
            onDraw = (m5.l_2) canvas -> CarStill$lambda$4$drawCarShape(bodyColor, (f_2) canvas);
            composer2.C(onDraw);
         }

         k_2.a(canvasModifier, (m5.l_2) onDraw, composer2, 6);

         // Caption column at the bottom of the box
         d_2 captionModifier = androidx.compose.foundation.layout.l_2.l(boxScope.a(d_2.a_5, alignments.b()), 0.0F, 0.0F, 0.0F, p2.h_2.g(4), 7, null);
         e_2.b_2 horizontal = alignments.g();
         f0_2 columnPolicy = t.f_2.a(t.a_2.a.e(), horizontal, composer2, 48);
         int columnKeyHash = h_2.a(composer2, 0);
         j0.y_2 columnLocals = composer2.u();
         d_2 columnMaterialized = c_2.e(composer2, captionModifier);
         a_2 columnConstructor = nodeFactories.a();
         if (composer2.M() == null) {
            h_2.c();
         }

         composer2.D();
         if (composer2.s()) {
            composer2.F(columnConstructor);
         } else {
            composer2.w();
         }

         l_2 columnUpdater = j0.f4_2.a(composer2);
         j0.f4_2.b(columnUpdater, columnPolicy, nodeFactories.c());
         j0.f4_2.b(columnUpdater, columnLocals, nodeFactories.e());
         p_2 columnSetHash = nodeFactories.b();
         if (columnUpdater.s() || !Intrinsics.areEqual(columnUpdater.k(), columnKeyHash)) {
            columnUpdater.C(columnKeyHash);
            columnUpdater.i(columnKeyHash, columnSetHash);
         }

         j0.f4_2.b(columnUpdater, columnMaterialized, nodeFactories.d());
         w0_2 captionStyle = ThemeKt.bodyStyle(14.0F, MetricReader.INSTANCE.readMetric14(), null, composer2, 6, 4);
         g0.v_2.b("Still picture: this unit has no OpenGL ES 3.0 for the 3D car.", null, 0L, 0L, null, null, null, 0L, null, j_2.h(j_2.b.a()), 0L, 0, false, 2, 0, null, captionStyle, composer2, 6, 3072, 56830);
         // The two K calls pair with the two earlier D calls, closing the inner column before the
         // outer box.
         composer2.K();
         composer2.K();
         if (o_2.H()) {
            o_2.O();
         }
      } else {
         composer2.f();
      }

      x2_2 scope = composer2.R();
      if (scope != null) {
         // The modifier is captured after the default substitution, so a restart passes the value
         // that was actually used.
         final d_2 finalModifier = modifier;
         scope.a((nextComposer, force) -> CarStill$lambda$5(bodyColor, finalModifier, $changed, $default, (l_2) nextComposer, (Integer) force));
      }

   }

   /**
    * The packed size from c() holds the width as float bits in its high 32 bits and the height in
    * the low 32. Nothing is drawn when either is zero or negative. For a 200 × 100 canvas the sill
    * is at y 78, the body spans x 12–188, and wheels of radius 11 are centred at (148, 80) and
    * (46, 80).
    */
   private static final void drawCarShape(f_2 $this$drawCarShape, long bodyColor) {
      if (!(Float.intBitsToFloat((int)($this$drawCarShape.c() >> 32)) <= 0.0F) && !(Float.intBitsToFloat((int)($this$drawCarShape.c() & 4294967295L)) <= 0.0F)) {
         float w = Float.intBitsToFloat((int)($this$drawCarShape.c() >> 32));
         float h = Float.intBitsToFloat((int)($this$drawCarShape.c() & 4294967295L));
         float bodyBottom = 0.8F * h;
         float bodyTop = 0.56F * h;
         float x0 = 0.06F * w;
         float x1 = 0.94F * w;
         float wheelR = h * 0.11F;
         // Points are packed like the size: the x bits are shifted into the high half and the y
         // bits masked into the low half.
         long cFrontWheel = c1.e_2.e((long) Float.floatToRawIntBits(0.74F * w) << 32 | Float.floatToRawIntBits(bodyBottom) & 4294967295L);
         long cRearWheel = c1.e_2.e((long) Float.floatToRawIntBits(0.23F * w) << 32 | Float.floatToRawIntBits(bodyBottom) & 4294967295L);
         long cShadow = o1_2.k(bodyColor, 0.1F, 0.0F, 0.0F, 0.0F, 14, null);
         float inset = h * 0.02F;
         float sillY = bodyBottom - inset;

         // Shadow under the body
         long shadowTopLeft = c1.e_2.e((long) Float.floatToRawIntBits(x0) << 32 | Float.floatToRawIntBits(sillY) & 4294967295L);
         long shadowWidth = Float.floatToRawIntBits(x1 - x0);
         // At 200 × 100 the shadow strip starts at (12, 78) and is 176 wide by 7 high. Its size
         // packs the width high and the height low, the same as the canvas size.
         f_2.d1($this$drawCarShape, cShadow, shadowTopLeft, c1.k_2.d(Float.floatToRawIntBits(0.07F * h) & 4294967295L | shadowWidth << 32), 0.0F, null, null, 0, 120, null);

         // At 200 × 100 the outline runs (12,78), (15,56), (60,54), (116,54), (184,51), (188,78),
         // so the right shoulder sits higher than the left.
         n2_2 body = t0_2.a();
         body.d(x0, sillY);
         body.k(x0 + 0.015F * w, bodyTop);
         float beltY = bodyTop - inset;
         body.k(w * 0.3F, beltY);
         body.k(0.58F * w, beltY);
         body.k(x1 - w * 0.02F, bodyTop - 0.05F * h);
         body.k(x1, sillY);
         body.close();
         // The same path is drawn twice: first with o1_2.k(bodyColor, 0.22), then with
         // o1_2.k(bodyColor, 0.85) and an f1.k_2 built from 0.012·h, which is 1.2 at height 100.
         f_2.V0($this$drawCarShape, body, o1_2.k(bodyColor, 0.22F, 0.0F, 0.0F, 0.0F, 14, null), 0.0F, null, null, 0, 60, null);
         f_2.V0($this$drawCarShape, body, o1_2.k(bodyColor, 0.85F, 0.0F, 0.0F, 0.0F, 14, null), 0.0F, new f1.k_2(h * 0.012F, 0.0F, 0, 0, null, 30, null), null, 0, 52, null);

         // The roof sits on the belt line. At 200 × 100 its corners are (66,54), (80,30),
         // (124,30), (140,54), so it is narrower at the top.
         n2_2 roof = t0_2.a();
         roof.d(0.33F * w, beltY);
         float roofY = 0.3F * h;
         roof.k(0.4F * w, roofY);
         roof.k(0.62F * w, roofY);
         roof.k(w * 0.7F, beltY);
         roof.close();
         f_2.V0($this$drawCarShape, roof, o1_2.k(bodyColor, 0.35F, 0.0F, 0.0F, 0.0F, 14, null), 0.0F, null, null, 0, 60, null);
         f_2.V0($this$drawCarShape, roof, o1_2.k(bodyColor, 0.7F, 0.0F, 0.0F, 0.0F, 14, null), 0.0F, new f1.k_2(h * 0.008F, 0.0F, 0, 0, null, 30, null), null, 0, 52, null);

         // Each wheel gets two calls: a circle of radius wheelR with an f1.k_2 from 0.014·h, then
         // a hub of 0.42·wheelR, which is 4.62 at height 100.
         Iterator wheels = CollectionsKt.listOf(new c1.e_2[]{c1.e_2.d(cFrontWheel), c1.e_2.d(cRearWheel)}).iterator();

         while (wheels.hasNext()) {
            long center = ((c1.e_2) wheels.next()).t();
            f_2.w1($this$drawCarShape, o1_2.k(bodyColor, 0.9F, 0.0F, 0.0F, 0.0F, 14, null), wheelR, center, 0.0F, new f1.k_2(h * 0.014F, 0.0F, 0, 0, null, 30, null), null, 0, 104, null);
            f_2.w1($this$drawCarShape, o1_2.k(bodyColor, 0.35F, 0.0F, 0.0F, 0.0F, 14, null), wheelR * 0.42F, center, 0.0F, null, null, 0, 120, null);
         }

      }
   }

   private static final y_2 CarStill$lambda$4$drawCarShape(long $bodyColor, f_2 $this$Canvas) {
      Intrinsics.checkNotNullParameter($this$Canvas, "$this$Canvas");
      drawCarShape($this$Canvas, $bodyColor);
      return y_2.a;
   }

   private static final y_2 CarStill$lambda$5(long $bodyColor, d_2 $modifier, int $$changed, int $$default, l_2 $composer, int $force) {
      // $changed goes to l2_2.a with bit 1 set; $default is passed unchanged.
      CarStill($bodyColor, $modifier, $composer, l2_2.a($$changed | 1), $$default);
      return y_2.a;
   }
}
