/*
 * Draws a metric picker panel and maps alert levels to colors. GaugePicker builds a column with a
 * header row (title and a Close button), then lays out every Metric in rows of five equal-width
 * cells. The cell equal to current is marked selected, and a tapped cell reaches onPick through
 * pickMetric. toneColorValue and toneBrush read their colors from MetricReader by AlertLevel.
 */
package com.calrato.e46dash.ui;

import a1.e_2;

import a5.y_2;

import androidx.compose.ui.c_2;
import androidx.compose.ui.d_2;

import app.dashboard.AlertLevel;
import app.dashboard.Metric;

import d1.o1_2;

import d2.w0_2;

import h2.a0_2;

import j0.l2_2;
import j0.o_2;
import j0.x2_2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import m5.l_2;
import m5.p_2;

import n.g_2;

import p2.h_2;

import layout.f0_2;

import t.f_2;
import t.i_2;
import t.l0_2;

public abstract class GaugeUiKt {
   /**
    * $changed and $dirty give each parameter a three-bit slot: title 14, current 112, modifier
    * 896, onClose 7168, onPick 57344. Bit 4 of $default means modifier was left out.
    */
   public static final void GaugePicker(final String title, final Metric current, d_2 modifier, final m5.a_2 onClose, final l_2 onPick, j0.l_2 $composer, final int $changed, final int $default) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(current, "current");
      Intrinsics.checkNotNullParameter(onClose, "onClose");
      Intrinsics.checkNotNullParameter(onPick, "onPick");
      j0.l_2 composer = $composer.A(1512175191);
      int $dirty = $changed;
      // A parameter is checked against the composer only when both of the caller's low flag bits
      // for it are zero. A true result sets the higher value (4, 32, 256, 2048, 16384), and a
      // false result sets the lower one (2, 16, 128, 1024, 8192).
      if ((6 & $changed) == 0) {
         $dirty |= composer.O(title) ? 4 : 2;
      }

      if ((48 & $changed) == 0) {
         // current is compared by ordinal, so only its enum position is checked.
         $dirty |= composer.m(current.ordinal()) ? 32 : 16;
      }

      if (($default & 4) != 0) {
         $dirty |= 384;
      } else if ((384 & $changed) == 0) {
         $dirty |= composer.O(modifier) ? 256 : 128;
      }

      if ((3072 & $changed) == 0) {
         $dirty |= composer.q(onClose) ? 2048 : 1024;
      }

      if ((24576 & $changed) == 0) {
         $dirty |= composer.q(onPick) ? 16384 : 8192;
      }

      // 9363 selects bit 0 plus the lower flag bit of each of the five slots. If every check
      // returned false and bit 0 is clear, the masked value is 9362, the first argument is false,
      // and the else branch calls composer.f() instead of laying out.
      if (composer.j(($dirty & 9363) != 9362, $dirty & 1)) {
         if (($default & 4) != 0) {
            modifier = d_2.a_5;
         }

         if (o_2.H()) {
            o_2.P(1512175191, $dirty, -1, "com.calrato.e46dash.ui.GaugePicker (GaugeUi.kt:39)");
         }

         // ($dirty >> 6) & 112 moves onClose's bits from 1024 to 4096 down to 16 to 64, the slot
         // of this call's second argument.
         c.d_2.a(false, onClose, composer, $dirty >> 6 & 112, 1);
         d_2 clipped = e_2.a(modifier, ComponentsKt.cornerShape());
         MetricReader colors = MetricReader.INSTANCE;
         // Each call wraps the previous one, so the order is: clip to cornerShape, fill with
         // readMetric5, apply g_2.f with 1, readMetric11 and the same shape, then l_2.h with the
         // medium spacing.
         d_2 panelModifier = androidx.compose.foundation.layout.l_2.h(g_2.f(androidx.compose.foundation.a_2.d(clipped, colors.readMetric5(), null, 2, null), h_2.g((float)1), colors.readMetric11(), ComponentsKt.cornerShape()), SpacingTokens.INSTANCE.getMediumSpacing());
         t.a_2 arrangement = t.a_2.a;
         // The same 8 is used between column children and between the cells of each row.
         float spacing = (float)8;
         t.a_2.f_2 columnSpacing = arrangement.l(h_2.g(spacing));
         w0.e_2.a_2 alignment = w0.e_2.a;
         f0_2 columnPolicy = f_2.a(columnSpacing, alignment.k(), composer, 6);
         int columnKeyHash = j0.h_2.a(composer, 0);
         j0.y_2 columnLocals = composer.u();
         d_2 columnModifier = c_2.e(composer, panelModifier);
         t1.g_2.a_2 node = t1.g_2.g_3;
         m5.a_2 columnFactory = node.a();
         if (composer.M() == null) {
            j0.h_2.c();
         }

         // Every node (column, header, each row) follows the same sequence. D() opens the node.
         // F(factory) runs when s() is true, otherwise w(). Then the policy, locals, key hash and
         // modifier are set. Each D() is closed by a later K(): the header at the Close button,
         // each row at the end of its loop pass, and the column last.
         composer.D();
         if (composer.s()) {
            composer.F(columnFactory);
         } else {
            composer.w();
         }

         j0.l_2 columnUpdater = j0.f4_2.a(composer);
         j0.f4_2.b(columnUpdater, columnPolicy, node.c());
         j0.f4_2.b(columnUpdater, columnLocals, node.e());
         p_2 setColumnKeyHash = node.b();
         // The key hash is written only when s() is true or the stored key differs from
         // columnKeyHash.
         if (columnUpdater.s() || !Intrinsics.areEqual(columnUpdater.k(), columnKeyHash)) {
            columnUpdater.C(columnKeyHash);
            columnUpdater.i(columnKeyHash, setColumnKeyHash);
         }

         j0.f4_2.b(columnUpdater, columnModifier, node.d());
         i_2 columnScope = i_2.a;
         w0.e_2.c_2 centerVertically = alignment.i();
         d_2.a_2 modifierCompanion = d_2.a_5;
         f0_2 headerPolicy = t.h0_2.b(arrangement.d(), centerVertically, composer, 48);
         int headerKeyHash = j0.h_2.a(composer, 0);
         j0.y_2 headerLocals = composer.u();
         d_2 headerModifier = c_2.e(composer, modifierCompanion);
         m5.a_2 headerFactory = node.a();
         if (composer.M() == null) {
            j0.h_2.c();
         }

         composer.D();
         if (composer.s()) {
            composer.F(headerFactory);
         } else {
            composer.w();
         }

         j0.l_2 headerUpdater = j0.f4_2.a(composer);
         j0.f4_2.b(headerUpdater, headerPolicy, node.c());
         j0.f4_2.b(headerUpdater, headerLocals, node.e());
         p_2 setHeaderKeyHash = node.b();
         if (headerUpdater.s() || !Intrinsics.areEqual(headerUpdater.k(), headerKeyHash)) {
            headerUpdater.C(headerKeyHash);
            headerUpdater.i(headerKeyHash, setHeaderKeyHash);
         }

         j0.f4_2.b(headerUpdater, headerModifier, node.d());
         t.k0_2 headerScope = t.k0_2.a;
         w0_2 titleStyle = ThemeKt.bodyStyle(19.0F, colors.readMetric20(), a0_2.o.c(), composer, 390, 0);
         // Weight 1 makes the title take the leftover width, which pushes the Close button to the
         // end. $dirty & 14 passes on title's own slot.
         g0.v_2.b(title, t.j0_2.b(headerScope, modifierCompanion, 1.0F, false, 2, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, $dirty & 14, 0, 65532);
         // ($dirty << 6) & 458752 moves onClose's bits into the sixth-argument slot, where onClose
         // sits in AppButton. The added 6 fills the slot for the "Close" literal.
         ComponentsKt.AppButton("Close", null, colors.readMetric14(), false, false, onClose, composer, $dirty << 6 & 458752 | 6, 26);
         composer.K();
         // Each P(key) opens a group closed by a later B(). This one ends after the row loop, and
         // each row's two groups end inside its pass.
         composer.P(-1008108358);

         // With 12 entries, for example, the rows hold 5, 5 and 2 metrics, and the last row gets 3
         // spacer cells. A count that divides by 5 adds no spacers.
         for (List row : CollectionsKt.chunked(Metric.getEntries(), 5)) {
            d_2 rowModifier = androidx.compose.foundation.layout.o_2.g(d_2.a_5, 0.0F, 1, null);
            f0_2 rowPolicy = t.h0_2.b(t.a_2.a.l(h_2.g(spacing)), w0.e_2.a.l(), composer, 6);
            int rowKeyHash = j0.h_2.a(composer, 0);
            j0.y_2 rowLocals = composer.u();
            d_2 rowMaterialized = c_2.e(composer, rowModifier);
            t1.g_2.a_2 rowNode = t1.g_2.g_3;
            m5.a_2 rowFactory = rowNode.a();
            if (composer.M() == null) {
               j0.h_2.c();
            }

            composer.D();
            if (composer.s()) {
               composer.F(rowFactory);
            } else {
               composer.w();
            }

            j0.l_2 rowUpdater = j0.f4_2.a(composer);
            j0.f4_2.b(rowUpdater, rowPolicy, rowNode.c());
            j0.f4_2.b(rowUpdater, rowLocals, rowNode.e());
            p_2 setRowKeyHash = rowNode.b();
            if (rowUpdater.s() || !Intrinsics.areEqual(rowUpdater.k(), rowKeyHash)) {
               rowUpdater.C(rowKeyHash);
               rowUpdater.i(rowKeyHash, setRowKeyHash);
            }

            j0.f4_2.b(rowUpdater, rowMaterialized, rowNode.d());
            t.k0_2 rowScope = t.k0_2.a;
            composer.P(20765786);

            for (Metric metric : (List<Metric>)row) {
               String label = metric.getLabel();
               // Selection uses reference equality, so exactly the cell whose enum constant is
               // current is highlighted.
               boolean selected = metric == current;
               d_2 cellModifier = t.j0_2.b(rowScope, d_2.a_5, 1.0F, false, 2, null);
               // The value is true when onPick's slot equals 16384 or composer.m reports the
               // ordinal changed. The single | makes composer.m run for every cell.
               boolean invalid = ($dirty & 57344) == 16384 | composer.m(metric.ordinal());
               Object onClick = composer.k();
               // The stored click lambda is reused unless invalid is true or the stored value
               // equals the sentinel from j0.l_2.a.a(). A newly built lambda is stored with C so
               // later passes can reuse it.
               if (invalid || onClick == j0.l_2.a.a()) {
                  onClick = (m5.a_2)() -> pickMetric(onPick, metric);
                  composer.C(onClick);
               }

               ComponentsKt.Segment(label, selected, cellModifier, (m5.a_2)onClick, composer, 0, 0);
            }

            composer.B();
            composer.P(20768930);
            // Fill a short last row with empty weighted cells so all cells keep the same width.
            int emptyCells = 5 - row.size();

            for (int i = 0; i < emptyCells; i++) {
               l0_2.a(t.j0_2.b(rowScope, d_2.a_5, 1.0F, false, 2, null), composer, 0);
            }

            composer.B();
            composer.K();
         }

         composer.B();
         composer.K();
         // This closes the trace section opened by P at the start of the body, under the same H()
         // check.
         if (o_2.H()) {
            o_2.O();
         }
      } else {
         composer.f();
      }

      // When R() returns a scope, it gets a callback that calls GaugePicker again with the same
      // arguments, the default-resolved modifier, changed | 1 passed through l2_2.a, and the
      // original $default.
      x2_2 scope = composer.R();
      if (scope != null) {
         final d_2 resolvedModifier = modifier;
         scope.a((given0, given1) -> gaugePickerWithComposer(title, current, resolvedModifier, onClose, onPick, $changed, $default, (j0.l_2)given0, (Integer)given1));
      }

   }

   /**
    * Forwards the tapped metric to onPick via i and gives the cell's click lambda its y_2.a
    * result.
    */
   private static final y_2 pickMetric(l_2 onPick, Metric metric) {
      onPick.i(metric);
      return y_2.a;
   }

   /**
    * Only CAUTION and WARNING get a brush, using the same colors that toneColorValue gives them.
    * NORMAL, ACCENT and COLD return null, so callers must handle null.
    */
   public static final o1_2 toneBrush(AlertLevel t) {
      Intrinsics.checkNotNullParameter(t, "t");
      o1_2 brush;
      switch(t) {
      case CAUTION:
         brush = o1_2.g(MetricReader.INSTANCE.readMetric19());
         break;
      case WARNING:
         brush = o1_2.g(MetricReader.INSTANCE.readMetric17());
         break;
      default:
         brush = null;
      }

      return brush;
   }

   /**
    * Each of the five listed levels has its own MetricReader color. Any other value reaches the
    * default branch and throws a5.l_2.
    */
   public static final long toneColorValue(AlertLevel t) {
      Intrinsics.checkNotNullParameter(t, "t");
      long color;
      switch(t) {
      case NORMAL:
         color = MetricReader.INSTANCE.readMetric20();
         break;
      case ACCENT:
         color = MetricReader.INSTANCE.readMetric1();
         break;
      case COLD:
         color = MetricReader.INSTANCE.readMetric10();
         break;
      case CAUTION:
         color = MetricReader.INSTANCE.readMetric19();
         break;
      case WARNING:
         color = MetricReader.INSTANCE.readMetric17();
         break;
      default:
         throw new a5.l_2();
      }

      return color;
   }

   private static final y_2 gaugePickerWithComposer(String title, Metric current, d_2 modifier, m5.a_2 onClose, l_2 onPick, int changed, int defaults, j0.l_2 composer, int force) {
      GaugePicker(title, current, modifier, onClose, onPick, composer, l2_2.a(changed | 1), defaults);
      return y_2.a;
   }
}
