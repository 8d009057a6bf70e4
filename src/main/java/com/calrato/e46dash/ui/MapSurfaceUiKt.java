/*
 * Builds the map screen's composable pieces: a credit chip, a text note for each map-unavailable
 * reason, a theme-pack picker tile, and a vector-map area that layers MapSurface under the credit
 * chip. Each public function folds its arguments into $dirty, skips its body when the j check
 * fails, and otherwise draws. It then registers a private restart helper that calls it again with
 * the same arguments. Colours come from the shared MetricReader.INSTANCE, the design and current
 * pack from ThemeSettings.INSTANCE, and the PRO state from AppEntitlement.INSTANCE. VectorMapArea
 * maps its own $dirty bits onto the flags it passes to AttributionChip.
 */
package com.calrato.e46dash.ui;

import a5.y_2;

import androidx.compose.foundation.c_2;
import androidx.compose.foundation.layout.b_2;
import androidx.compose.ui.d_2;
import androidx.compose.ui.draw.ClipKt;

import com.calrato.e46dash.entitlement.AppEntitlement;

import d1.o1_2;

import d2.w0_2;

import h2.a0_2;

import j0.l2_2;
import j0.l_2;
import j0.o_2;
import j0.x2_2;

import kotlin.jvm.internal.Intrinsics;

import m5.p_2;

import app.map.MapPackStatus;
import app.map.MapPack;
import app.map.MapStyle;
import app.map.MapSurfaceKt;

import layout.f0_2;

import t.f_2;
import t.i_2;
import t.l0_2;

import y.g_2;

public abstract class MapSurfaceUiKt {

  /** The OpenMapTiles / OpenStreetMap credit as a small chip over the map; a tap runs
   *  [onClick] when one is given. */
  public static final void AttributionChip(d_2 modifiers, m5.a_2 onClick, l_2 $composer, int $changed, int $default) {
    // $dirty collects one three-bit slot per parameter: values 2, 4 or 6 for modifiers and 16, 32
    // or 48 for onClick, with bit 0 carried from $changed.
    int $dirty = $changed;
    l_2 startRestartGroup = $composer.A(-527027132);
    d_2 modifiers2 = modifiers;
    // Bit 1 of $default means modifiers was omitted, so its slot is marked 6 at once and d_2.a_5
    // is substituted at 110.
    if (($default & 1) != 0) {
      $dirty = $changed | 6;
    } else if (($changed & 6) == 0) {
      $dirty = (startRestartGroup.O(modifiers) ? 4 : 2) | $changed;
    }
    m5.a_2 onClick2 = onClick;
    if (($default & 2) != 0) {
      $dirty |= 48;
    } else if (($changed & 48) == 0) {
      $dirty |= startRestartGroup.q(onClick) ? 32 : 16;
    }
    // 19 keeps bit 0 and the low bits of both slots; the result is 18 only when the slots hold 2
    // and 16 and bit 0 is clear. Example: $changed 0, O false, q false gives $dirty 18, so j gets
    // false and f() runs instead of the body.
    if (!startRestartGroup.j(($dirty & 19) != 18, $dirty & 1)) {
      startRestartGroup.f();
    } else {
      if (($default & 1) != 0) {
        modifiers2 = d_2.a_5;
      }
      m5.a_2 onClick3 = ($default & 2) != 0 ? null : onClick2;
      // Each P call under H() is paired with the O call at 143, which sits under the same H()
      // check.
      if (o_2.H()) {
        o_2.P(-527027132, $dirty, -1, "com.calrato.e46dash.ui.AttributionChip (MapSurfaceUi.kt:55)");
      }
      MetricReader colors = MetricReader.INSTANCE;
      long textColor = colors.readMetric14();
      w0_2 labelStyle = ThemeKt.bodyStyle(13.0F, textColor, null, startRestartGroup, 6, 4);
      int overflow = o2.t_2.a.b();
      // The chip is modifiers2 clipped by g_2.c(4) and given the metric-6 colour passed through
      // o1_2.k with 0.62; the status note uses the same recipe with 0.65.
      d_2 chipBackground = androidx.compose.foundation.a_2.d(ClipKt.clip(modifiers2, g_2.c(p2.h_2.g(4))),
          o1_2.k(colors.readMetric6(), 0.62F, 0.0F, 0.0F, 0.0F, 14, null), null, 2, null);
      d_2 clickModifier;
      if (onClick3 != null) {
        // Both branches open a group with P and close it with B, so the calls stay paired
        // whichever branch runs; the two keys differ.
        startRestartGroup.P(333079707);
        d_2.a_2 companion = d_2.a_5;
        // True only when q(onClick) returned true at 104 and put 32 in the slot. The stored lambda
        // captures onClick3, so it is rebuilt then, or when k() returns l_2.a.a(); otherwise the
        // stored one is reused.
        boolean changed = ($dirty & 112) == 32;
        Object remembered = startRestartGroup.k();
        if (changed || remembered == l_2.a.a()) {
          remembered = (m5.a_2) () -> attributionChipClick(onClick3);
          startRestartGroup.C(remembered);
        }
        clickModifier = c_2.e(companion, false, null, null, (m5.a_2) remembered, 7, null);
        startRestartGroup.B();
      } else {
        startRestartGroup.P(333080620);
        startRestartGroup.B();
        clickModifier = d_2.a_5;
      }
      // The click modifier is chained after the background, and l_2.i then applies 6 and 3 to the
      // combined chain.
      d_2 chipModifier = androidx.compose.foundation.layout.l_2.i(chipBackground.e(clickModifier), p2.h_2.g(6), p2.h_2.g(3));
      // The restart lambda then receives the resolved callback, which is null when $default bit 2
      // was set, rather than the raw argument.
      onClick2 = onClick3;
      g0.v_2.b("\u00a9 OpenMapTiles \u00a9 OpenStreetMap contributors", chipModifier, 0L, 0L, null, null, null, 0L, null,
          null, 0L, overflow, false, 1, 0, null, labelStyle, startRestartGroup, 6, 3120, 55292);
      if (o_2.H()) {
        o_2.O();
      }
    }
    // R() may return null, in which case no restart is registered. The lambda captures modifiers3
    // and onClick4 because Java lambdas need effectively final locals.
    x2_2 endRestartGroup = startRestartGroup.R();
    if (endRestartGroup != null) {
      d_2 modifiers3 = modifiers2;
      m5.a_2 onClick4 = onClick2;
      // The caller's original $changed and $default are replayed, not $dirty, so the slot checks
      // run afresh on the next call.
      endRestartGroup.a((composer, changed) -> attributionChipRestart(modifiers3, onClick4, $changed, $default, (l_2) composer, (Integer) changed));
    }
  }

  /** Click handler of the attribution chip. */
  private static final y_2 attributionChipClick(m5.a_2 onClick) {
    // Runs c() on the caller's callback; the caller already guarantees onClick is non-null here.
    onClick.c();
    return y_2.a;
  }

  /** Recomposes the attribution chip with the original arguments. */
  private static final y_2 attributionChipRestart(d_2 modifiers, m5.a_2 onClick, int $changed, int $default, l_2 $composer, int force) {
    // $changed | 1 sets bit 0, which reaches j at 106 as its second argument ($dirty & 1).
    AttributionChip(modifiers, onClick, $composer, l2_2.a($changed | 1), $default);
    return y_2.a;
  }

  /** The degraded-mode text notes. */
  public static final void MapStatusNote(MapPackStatus.UnavailableReason reason, d_2 modifiers, l_2 $composer, int $changed, int $default) {
    int $dirty = $changed;
    // reason has no default bit and must be non-null; checkNotNullParameter throws before any
    // composer call when it is null.
    Intrinsics.checkNotNullParameter(reason, "reason");
    l_2 startRestartGroup = $composer.A(531085407);
    if (($changed & 6) == 0) {
      // The reason's slot is decided by its ordinal through m(), not by the enum object itself.
      $dirty = (startRestartGroup.m(reason.ordinal()) ? 4 : 2) | $changed;
    }
    d_2 modifiers2 = modifiers;
    // modifiers is the second parameter, so it uses slot 48 and default bit 2, and the same 19/18
    // skip test follows.
    if (($default & 2) != 0) {
      $dirty |= 48;
    } else if (($changed & 48) == 0) {
      $dirty |= startRestartGroup.O(modifiers) ? 32 : 16;
    }
    if (!startRestartGroup.j(($dirty & 19) != 18, $dirty & 1)) {
      startRestartGroup.f();
    } else {
      if (($default & 2) != 0) {
        modifiers2 = d_2.a_5;
      }
      if (o_2.H()) {
        o_2.P(531085407, $dirty, -1, "com.calrato.e46dash.ui.MapStatusNote (MapSurfaceUi.kt:74)");
      }
      String str;
      // NO_GLES3 and NO_TILE_PACK each map to a fixed message; any other constant reaches the
      // default branch and throws a5.l_2.
      switch (reason) {
        case NO_GLES3:
          str = "This head unit has no OpenGL ES 3.0, so the vector map is off. The simple map and all car data still work.";
          break;
        case NO_TILE_PACK:
          str = "No map data on this unit yet, so this is the simple map. Add an .mbtiles or .pmtiles file in the app's maps folder.";
          break;
        default:
          throw new a5.l_2();
      }
      MetricReader colors = MetricReader.INSTANCE;
      w0_2 noteStyle = ThemeKt.bodyStyle(13.0F, colors.readMetric14(), null, startRestartGroup, 6, 4);
      g0.v_2.b(str,
          androidx.compose.foundation.layout.l_2.i(androidx.compose.foundation.a_2.d(ClipKt.clip(modifiers2,
          g_2.c(p2.h_2.g(4))), o1_2.k(colors.readMetric6(), 0.65F, 0.0F, 0.0F, 0.0F, 14, null), null, 2, null), p2.h_2.g(8),
          p2.h_2.g(5)), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 2, 0, null, noteStyle, startRestartGroup, 0, 3072,
          57340);
      if (o_2.H()) {
        o_2.O();
      }
    }
    x2_2 endRestartGroup = startRestartGroup.R();
    if (endRestartGroup != null) {
      d_2 modifiers3 = modifiers2;
      // Only reason and the resolved modifiers are captured, with the caller's original flags.
      endRestartGroup.a((composer, changed) -> mapStatusNoteRestart(reason, modifiers3, $changed, $default, (l_2) composer, (Integer) changed));
    }
  }

  /** Recomposes the status note with the original arguments. */
  private static final y_2 mapStatusNoteRestart(MapPackStatus.UnavailableReason reason, d_2 modifiers, int $changed, int $default, l_2 $composer, int force) {
    MapStatusNote(reason, modifiers, $composer, l2_2.a($changed | 1), $default);
    return y_2.a;
  }

  /** A theme-pack picker tile: a swatch preview of the pack's colours plus a PRO badge where the
   *  pack needs the unlock, a short label, and an accent border when selected. */
  public static final void ThemePackTile(MapStyle pack, boolean selected, d_2 modifiers, m5.a_2 onClick, l_2 $composer, int $changed, int $default) {
    int $dirty = $changed;
    Intrinsics.checkNotNullParameter(pack, "pack");
    Intrinsics.checkNotNullParameter(onClick, "onClick");
    l_2 startRestartGroup = $composer.A(-1415588179);
    // The four parameters take slots 6, 48, 384 and 3072 in order; only modifiers can be omitted,
    // signalled by bit 4 of $default.
    if (($changed & 6) == 0) {
      $dirty = (startRestartGroup.m(pack.ordinal()) ? 4 : 2) | $changed;
    }
    if (($changed & 48) == 0) {
      $dirty |= startRestartGroup.d(selected) ? 32 : 16;
    }
    d_2 modifiers2 = modifiers;
    if (($default & 4) != 0) {
      $dirty |= 384;
    } else if (($changed & 384) == 0) {
      $dirty |= startRestartGroup.O(modifiers) ? 256 : 128;
    }
    if (($changed & 3072) == 0) {
      $dirty |= startRestartGroup.q(onClick) ? 2048 : 1024;
    }
    // 1171 is 1024+128+16+2+1 and 1170 is the same without bit 0, so the body is skipped only when
    // all four slots hold their low values and bit 0 is clear.
    if (!startRestartGroup.j(($dirty & 1171) != 1170, $dirty & 1)) {
      startRestartGroup.f();
    } else {
      if (($default & 4) != 0) {
        modifiers2 = d_2.a_5;
      }
      if (o_2.H()) {
        o_2.P(-1415588179, $dirty, -1, "com.calrato.e46dash.ui.ThemePackTile (MapSurfaceUi.kt:97)");
      }
      // textScale multiplies every size below: at 1.5 the swatch is 87 high, the top bar 4.5, the
      // row bar 39 by 4.5 and the dot 12 by 12.
      float textScale = ((Number) startRestartGroup.p(ThemeKt.getFontScale())).floatValue();
      t.a_2 arrangement = t.a_2.a;
      // The same gap of 4 is both the column spacing and the spacer width between the two swatch
      // blocks at 353.
      float gap = 4;
      t.a_2.f_2 spacing = arrangement.l(p2.h_2.g(gap));
      w0.e_2.a_2 alignments = w0.e_2.a;
      f0_2 tileMeasurePolicy = f_2.a(spacing, alignments.k(), startRestartGroup, 6);
      int compositeKeyHash = j0.h_2.a(startRestartGroup, 0);
      j0.y_2 localMap = startRestartGroup.u();
      d_2 modifiersThen = androidx.compose.ui.c_2.e(startRestartGroup, modifiers2);
      t1.g_2.a_2 uiNode = t1.g_2.g_3;
      m5.a_2 constructor = uiNode.a();
      // The same node sequence runs three times (outer column, swatch box, inner row): check M(),
      // call D(), then F(constructor) when s() is true or w() otherwise. The updater then writes
      // the measure policy, the local map, the hash and finally the modifier.
      if (startRestartGroup.M() == null) {
        j0.h_2.c();
      }
      startRestartGroup.D();
      if (startRestartGroup.s()) {
        startRestartGroup.F(constructor);
      } else {
        startRestartGroup.w();
      }
      l_2 updater = j0.f4_2.a(startRestartGroup);
      j0.f4_2.b(updater, tileMeasurePolicy, uiNode.c());
      j0.f4_2.b(updater, localMap, uiNode.e());
      p_2 setCompositeKeyHash = uiNode.b();
      // The composite key hash is written only on a new node or when the stored value differs from
      // the current one.
      if (updater.s() || !Intrinsics.areEqual(updater.k(), compositeKeyHash)) {
        updater.C(compositeKeyHash);
        updater.i(compositeKeyHash, setCompositeKeyHash);
      }
      j0.f4_2.b(updater, modifiersThen, uiNode.d());
      i_2 columnScope = i_2.a;
      d_2.a_2 companion = d_2.a_5;
      // The pack's own palette: the current design's colours with this pack.
      ThemeColors palette = ThemeSettings.resolveTheme$default(ThemeSettings.INSTANCE, ThemeSettings.INSTANCE.getDesign(), false, null, pack, 6, null);
      // The swatch fills the width, is 58 × textScale tall, is clipped to cornerShape and filled
      // with the pack tokens' map background.
      d_2 swatchModifiers = androidx.compose.foundation.a_2.d(ClipKt.clip(androidx.compose.foundation.layout.o_2.h(androidx.compose.foundation.layout.o_2.g(companion,
          0.0F, 1, null), p2.h_2.g(58 * textScale)), ComponentsKt.cornerShape()), pack.getTokens().getMapBackground(), null, 2, null);
      // Selection doubles the border width from 1 to 2 and switches its colour from metric 11 to
      // metric 1. The click handler is attached to the bordered swatch, so the label below it is
      // not part of that click modifier.
      float borderWidth = p2.h_2.g(selected ? (float) 2 : 1);
      MetricReader colors = MetricReader.INSTANCE;
      d_2 tileModifiers = c_2.e(n.g_2.f(swatchModifiers, borderWidth, selected ? colors.readMetric1() : colors.readMetric11(), ComponentsKt.cornerShape()), false, null, null, onClick, 7, null);
      f0_2 boxMeasurePolicy = b_2.g(alignments.o(), false);
      int compositeKeyHash2 = j0.h_2.a(startRestartGroup, 0);
      j0.y_2 localMap2 = startRestartGroup.u();
      d_2 modifiersThen2 = androidx.compose.ui.c_2.e(startRestartGroup, tileModifiers);
      m5.a_2 constructor2 = uiNode.a();
      if (startRestartGroup.M() == null) {
        j0.h_2.c();
      }
      startRestartGroup.D();
      if (startRestartGroup.s()) {
        startRestartGroup.F(constructor2);
      } else {
        startRestartGroup.w();
      }
      l_2 updater2 = j0.f4_2.a(startRestartGroup);
      j0.f4_2.b(updater2, boxMeasurePolicy, uiNode.c());
      j0.f4_2.b(updater2, localMap2, uiNode.e());
      p_2 setCompositeKeyHash2 = uiNode.b();
      if (updater2.s() || !Intrinsics.areEqual(updater2.k(), compositeKeyHash2)) {
        updater2.C(compositeKeyHash2);
        updater2.i(compositeKeyHash2, setCompositeKeyHash2);
      }
      j0.f4_2.b(updater2, modifiersThen2, uiNode.d());
      t.b_2 boxScope = androidx.compose.foundation.layout.d_2.a;
      // Two full-width blocks share alignment e(): a 3 × textScale bar in the palette's title
      // colour and a 7 × textScale band in its surface colour passed through o1_2.k with 0.35.
      d_2 barModifiers = androidx.compose.foundation.layout.o_2.g(boxScope.a(companion, alignments.e()), 0.0F, 1, null);
      float barHeight = 3 * textScale;
      b_2.a(androidx.compose.foundation.a_2.d(androidx.compose.foundation.layout.o_2.h(barModifiers, p2.h_2.g(barHeight)),
          palette.getTitle(), null, 2, null), startRestartGroup, 0);
      b_2.a(androidx.compose.foundation.a_2.d(androidx.compose.foundation.layout.o_2.h(androidx.compose.foundation.layout.o_2.g(boxScope.a(companion,
          alignments.e()), 0.0F, 1, null), p2.h_2.g(7 * textScale)),
          o1_2.k(palette.getSurface(), 0.35F, 0.0F, 0.0F, 0.0F, 14, null), null, 2, null), startRestartGroup, 0);
      // A row at alignment d(), padded 6 × textScale, holds a 26-wide bar of barHeight and an 8 ×
      // 8 dot, both in the pack's background colour, split by the gap spacer.
      d_2 swatchLabelModifier = androidx.compose.foundation.layout.l_2.h(boxScope.a(companion, alignments.d()), p2.h_2.g(6 * textScale));
      w0.e_2.c_2 verticalAlignment = alignments.i();
      f0_2 labelMeasurePolicy = t.h0_2.b(arrangement.d(), verticalAlignment, startRestartGroup, 48);
      int compositeKeyHash3 = j0.h_2.a(startRestartGroup, 0);
      j0.y_2 localMap3 = startRestartGroup.u();
      d_2 modifiersThen3 = androidx.compose.ui.c_2.e(startRestartGroup, swatchLabelModifier);
      m5.a_2 constructor3 = uiNode.a();
      if (startRestartGroup.M() == null) {
        j0.h_2.c();
      }
      startRestartGroup.D();
      if (startRestartGroup.s()) {
        startRestartGroup.F(constructor3);
      } else {
        startRestartGroup.w();
      }
      l_2 updater3 = j0.f4_2.a(startRestartGroup);
      j0.f4_2.b(updater3, labelMeasurePolicy, uiNode.c());
      j0.f4_2.b(updater3, localMap3, uiNode.e());
      p_2 setCompositeKeyHash3 = uiNode.b();
      if (updater3.s() || !Intrinsics.areEqual(updater3.k(), compositeKeyHash3)) {
        updater3.C(compositeKeyHash3);
        updater3.i(compositeKeyHash3, setCompositeKeyHash3);
      }
      j0.f4_2.b(updater3, modifiersThen3, uiNode.d());
      t.k0_2 rowScope = t.k0_2.a;
      b_2.a(androidx.compose.foundation.a_2.d(androidx.compose.foundation.layout.o_2.h(androidx.compose.foundation.layout.o_2.p(companion,
          p2.h_2.g(26 * textScale)), p2.h_2.g(barHeight)), pack.getBackgroundColor(), null, 2, null), startRestartGroup, 0);
      l0_2.a(androidx.compose.foundation.layout.o_2.p(companion, p2.h_2.g(gap)), startRestartGroup, 6);
      float dotSize = 8 * textScale;
      b_2.a(androidx.compose.foundation.a_2.d(androidx.compose.foundation.layout.o_2.h(androidx.compose.foundation.layout.o_2.p(companion,
          p2.h_2.g(dotSize)), p2.h_2.g(dotSize)), pack.getBackgroundColor(), null, 2, null), startRestartGroup, 0);
      // Closes the inner row; the K() at 368 then closes the swatch box and the one at 374 the
      // outer column, in reverse order of opening.
      startRestartGroup.K();
      // The PRO badge appears only for a non-default pack while isPro() is false; as in the chip,
      // each branch pairs P with B under its own key.
      if (pack.isNonDefault() && !AppEntitlement.INSTANCE.isPro()) {
        startRestartGroup.P(731287237);
        w0_2 badgeStyle = ThemeKt.bodyStyle(11.0F, MetricReader.INSTANCE.readMetric1(), a0_2.o.e(), startRestartGroup, 390, 0);
        g0.v_2.b("PRO", androidx.compose.foundation.layout.l_2.h(boxScope.a(companion, alignments.n()), p2.h_2.g(5 * textScale)),
            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, badgeStyle, startRestartGroup, 6, 0, 65532);
        startRestartGroup.B();
      } else {
        startRestartGroup.P(731497169);
        startRestartGroup.B();
      }
      startRestartGroup.K();
      String label = pack.getDisplayName();
      MetricReader labelColors = MetricReader.INSTANCE;
      // The label colour follows selection, metric 1 when selected and metric 14 otherwise, at
      // size 13.
      w0_2 labelStyle = ThemeKt.bodyStyle(13.0F, selected ? labelColors.readMetric1() : labelColors.readMetric14(), a0_2.o.c(), startRestartGroup, 390, 0);
      g0.v_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, o2.t_2.a.b(), false, 1, 0, null, labelStyle, startRestartGroup,
          0, 3120, 55294);
      startRestartGroup.K();
      if (o_2.H()) {
        o_2.O();
      }
    }
    x2_2 endRestartGroup = startRestartGroup.R();
    if (endRestartGroup != null) {
      d_2 modifiers3 = modifiers2;
      endRestartGroup.a((composer, changed) -> themePackTileRestart(pack, selected, modifiers3, onClick, $changed, $default, (l_2) composer, (Integer) changed));
    }
  }

  /** Recomposes the theme-pack tile with the original arguments. */
  private static final y_2 themePackTileRestart(MapStyle pack, boolean selected, d_2 modifiers, m5.a_2 onClick, int $changed, int $default, l_2 $composer, int force) {
    ThemePackTile(pack, selected, modifiers, onClick, $composer, l2_2.a($changed | 1), $default);
    return y_2.a;
  }

  /** The vector-map display with the [AttributionChip] pinned over a corner. */
  public static final void VectorMapArea(MapPack pack, boolean classicMoving, d_2 modifiers, m5.a_2 onAttributionClick, l_2 $composer, int $changed, int $default) {
    int $dirty = $changed;
    Intrinsics.checkNotNullParameter(pack, "pack");
    l_2 startRestartGroup = $composer.A(953029316);
    if (($changed & 6) == 0) {
      // Bit 8 of $changed chooses q(pack) over O(pack) for the pack's slot check.
      $dirty = ((($changed & 8) == 0 ? startRestartGroup.O(pack) : startRestartGroup.q(pack)) ? 4 : 2) | $changed;
    }
    if (($changed & 48) == 0) {
      $dirty |= startRestartGroup.d(classicMoving) ? 32 : 16;
    }
    d_2 modifiers2 = modifiers;
    if (($default & 4) != 0) {
      $dirty |= 384;
    } else if (($changed & 384) == 0) {
      $dirty |= startRestartGroup.O(modifiers) ? 256 : 128;
    }
    m5.a_2 onAttributionClick2 = onAttributionClick;
    if (($default & 8) != 0) {
      $dirty |= 3072;
    } else if (($changed & 3072) == 0) {
      $dirty |= startRestartGroup.q(onAttributionClick) ? 2048 : 1024;
    }
    if (!startRestartGroup.j(($dirty & 1171) != 1170, $dirty & 1)) {
      startRestartGroup.f();
    } else {
      if (($default & 4) != 0) {
        modifiers2 = d_2.a_5;
      }
      // With bit 8 of $default the callback becomes null, so the chip drawn at 460 gets no click
      // modifier.
      if (($default & 8) != 0) {
        onAttributionClick2 = null;
      }
      if (o_2.H()) {
        o_2.P(953029316, $dirty, -1, "com.calrato.e46dash.ui.VectorMapArea (MapSurfaceUi.kt:43)");
      }
      // Shifting right by 6 moves the callback's slot (3072, bits 10–12) to 48 (bits 4–6), and
      // masking with 0x70 at 461 keeps only AttributionChip's onClick slot; its modifiers slot is
      // left 0.
      int chipChanged = $dirty >> 6;
      w0.e_2.a_2 alignments = w0.e_2.a;
      f0_2 vectorMapMeasurePolicy = b_2.g(alignments.o(), false);
      int compositeKeyHash = j0.h_2.a(startRestartGroup, 0);
      j0.y_2 localMap = startRestartGroup.u();
      d_2 modifiersThen = androidx.compose.ui.c_2.e(startRestartGroup, modifiers2);
      t1.g_2.a_2 uiNode = t1.g_2.g_3;
      m5.a_2 constructor = uiNode.a();
      if (startRestartGroup.M() == null) {
        j0.h_2.c();
      }
      startRestartGroup.D();
      if (startRestartGroup.s()) {
        startRestartGroup.F(constructor);
      } else {
        startRestartGroup.w();
      }
      l_2 updater = j0.f4_2.a(startRestartGroup);
      j0.f4_2.b(updater, vectorMapMeasurePolicy, uiNode.c());
      j0.f4_2.b(updater, localMap, uiNode.e());
      p_2 setCompositeKeyHash = uiNode.b();
      if (updater.s() || !Intrinsics.areEqual(updater.k(), compositeKeyHash)) {
        updater.C(compositeKeyHash);
        updater.i(compositeKeyHash, setCompositeKeyHash);
      }
      j0.f4_2.b(updater, modifiersThen, uiNode.d());
      t.b_2 boxScope = androidx.compose.foundation.layout.d_2.a;
      // The map style is read from ThemeSettings during composition rather than passed in, so none
      // of this function's slots track it.
      MapStyle packStyle = ThemeSettings.INSTANCE.getPack();
      d_2.a_2 companion = d_2.a_5;
      // The flags keep pack's slot in place ($dirty & 0xe), move classicMoving from bits 4–6 up to
      // bits 7–9 (shift 3, mask 0x380) to match its third position, and mark the fourth slot with
      // 0xc00.
      MapSurfaceKt.MapSurface(pack, packStyle, classicMoving, androidx.compose.foundation.layout.o_2.e(companion, 0.0F, 1, null), null, startRestartGroup,
          MapPack.$stable | 0xc00 | $dirty & 0xe | $dirty << 3 & 0x380, 16);
      // The chip is aligned at d() over the map and inset by 8 through l_2.l; because it is added
      // after MapSurface in the same box, it is composed on top.
      d_2 chipAlignment = boxScope.a(companion, alignments.d());
      float chipInset = 8;
      AttributionChip(androidx.compose.foundation.layout.l_2.l(chipAlignment, p2.h_2.g(chipInset), 0.0F, 0.0F, p2.h_2.g(chipInset), 6, null), onAttributionClick2, startRestartGroup,
          chipChanged & 0x70, 0);
      startRestartGroup.K();
      if (o_2.H()) {
        o_2.O();
      }
    }
    // The resolved callback is copied so the restart lambda captures an effectively final value.
    m5.a_2 onAttributionClick3 = onAttributionClick2;
    x2_2 endRestartGroup = startRestartGroup.R();
    if (endRestartGroup != null) {
      d_2 modifiers3 = modifiers2;
      endRestartGroup.a((composer, changed) -> vectorMapAreaRestart(pack, classicMoving, modifiers3, onAttributionClick3, $changed, $default, (l_2) composer, (Integer) changed));
    }
  }

  /** Recomposes the vector-map area with the original arguments. */
  private static final y_2 vectorMapAreaRestart(MapPack pack, boolean classicMoving, d_2 modifiers, m5.a_2 onAttributionClick, int $changed, int $default, l_2 $composer, int force) {
    VectorMapArea(pack, classicMoving, modifiers, onAttributionClick, $composer, l2_2.a($changed | 1), $default);
    return y_2.a;
  }
}
