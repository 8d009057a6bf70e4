package com.calrato.e46dash.ui;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class LayoutFactory {
  public static final LayoutFactory INSTANCE = new LayoutFactory();
  private LayoutFactory() {}

  /**
   * Example: an 800x400 panel gives a side of 360 (the smaller of 360 and 418), top 20, text at
   * 404 and 376 wide. modules of 0 or less yields modulePx 0, which isValid rejects.
   */
  public QrPanel buildPanel(float sw, float sh, int modules, float densityDpi) {
    float margin = 20f;
    // The QR sits at the left margin, as tall as the panel allows but at most
    // 55% of the usable width; the text column starts 24dp after it.
    float contentW = sw - 2 * margin,
        contentH = sh - 2 * margin;
    float qrW =
        RangesKt.coerceAtLeast(
            Math.min(contentH, contentW * 0.55f), 0f);
    float qrH = qrW;
    float qrLeft = margin;
    float qrTop = RangesKt.coerceAtLeast((sh - qrH) / 2f, 0f);
    float textLeft = qrLeft + qrW + 24f;
    float textWidth = RangesKt.coerceAtLeast(
        sw - margin - textLeft, 0f);
    float modulePx =
        modules > 0
            ? qrW * densityDpi / modules
            : 0f;
    return new QrPanel(sw, sh, modules, qrLeft, qrTop, qrW, textLeft, textWidth, modulePx);
  }

  public Pair<Float, Float> bandSpan(int index, float slotDp) {
    // Both edges are rounded and the height is their difference, so neighbouring bands meet
    // without gaps. slotDp 10.4 gives 0+10, then 10+11. Height is at least 1.
    float top = MathKt.roundToInt(index * slotDp);
    float height = MathKt.roundToInt((index + 1)
            * slotDp)
        - top;
    return TuplesKt.to(top, RangesKt.coerceAtLeast(height, 1f));
  }
}
