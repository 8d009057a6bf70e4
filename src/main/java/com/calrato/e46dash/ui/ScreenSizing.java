/*
 * Turns raw pixel sizes and density into layout decisions: a screen class, card widths, a UI
 * scale, touch-target sizes and a column count. Every density divisor is floored at 0.01, so a
 * zero density cannot divide by zero.
 */
package com.calrato.e46dash.ui;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ranges.RangesKt;

public final class ScreenSizing {
   public static final ScreenSizing INSTANCE = new ScreenSizing();

   private ScreenSizing() {
   }

   public final float shortSideDp(int width, int height, float density) {
      return (float) Math.min(width, height) / Math.max(density, 0.01F);
   }

   public final float aspectRatio(int width, int height) {
      return (float) Math.max(width, height) / Math.max(Math.min(width, height), 1);
   }

   /**
    * Portrait wins first; then a landscape screen at least 2.2 times as wide as tall and at most
    * 500 dp high is WIDE. Example: 2400×1080 at density 2.75 gives ratio 2.22 and 392.7 dp, so
    * WIDE; 1280×800 at density 1 has ratio 1.6 and a short side of 800 dp, so STANDARD.
    */
   public final ScreenSize classifyScreen(int width, int height, float density) {
      if (height > width) {
         return ScreenSize.PORTRAIT;
      } else {
         float heightDp = height / Math.max(density, 0.01F);
         if (this.aspectRatio(width, height) >= 2.2F && heightDp <= 500.0F) {
            return ScreenSize.WIDE;
         } else {
            return this.shortSideDp(width, height, density) <= 600.0F ? ScreenSize.SMALL : ScreenSize.STANDARD;
         }
      }
   }

   /**
    * The final clamp keeps every result at least 220 even when available is smaller: PORTRAIT with
    * 180 returns 220, while STANDARD with 1000 gives 0.3×1000 = 300.
    */
   public final float cardWidthFor(ScreenSize cls, float available) {
      float width;
      switch (cls) {
         case PORTRAIT:
            width = available;
            break;
         case SMALL:
            width = 220.0F;
            break;
         case WIDE:
            width = 240.0F;
            break;
         case STANDARD:
            width = RangesKt.coerceIn(0.3F * available, 240.0F, 360.0F);
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      return RangesKt.coerceIn(width, 220.0F, Math.max(220.0F, available));
   }

   public final float minTouchSize(float base, float scale) {
      return Math.max(48.0F, scale * base);
   }

   public final float clampScale(float scale) {
      return RangesKt.coerceIn(scale, 0.8F, 1.25F);
   }

   public final float scaleFactor(float width, float height) {
      return RangesKt.coerceIn(Math.min(width / 1280.0F, height / 480.0F), 0.8F, 1.25F);
   }

   /**
    * Never below 49: scale 0.8 gives max(48, 41.6) + 1 = 49, and scale 1 gives 53.
    */
   public final float touchTargetSize(float scale) {
      return Math.max(48.0F, scale * 52.0F) + 1.0F;
   }

   /**
    * Example: 700 available with 4 max columns and width 140 gives 5, capped to 4; a maxColumns of
    * 0 or less still allows one column.
    */
   public final int columnCount(float available, int maxColumns, float minColumnWidth) {
      return RangesKt.coerceIn((int) (available / minColumnWidth), 1, Math.max(1, maxColumns));
   }

   /**
    * Bit 4 of mask selects the default minimum column width of 140.
    */
   public static int columnCount$default(ScreenSizing sizing, float available, int maxColumns, float minColumnWidth, int mask, Object marker) {
      return sizing.columnCount(available, maxColumns, (mask & 4) != 0 ? 140.0F : minColumnWidth);
   }
}
