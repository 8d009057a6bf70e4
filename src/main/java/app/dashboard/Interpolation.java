/*
 * Static helpers for gauge values: a rising-edge threshold test and a linear interpolation.
 */
package app.dashboard;

public abstract class Interpolation {
   public static final boolean crossesThreshold(float previous, float current, float threshold) {
      boolean crossed;
      if (previous < threshold && current >= threshold) {
         crossed = true;
      } else {
         crossed = false;
      }

      return crossed;
   }

   /**
    * Maps point from start..end onto value-span..value: value 100, span 10, start 0, end 4 and
    * point 2 give 90 + 0.5 * 10 = 95.
    */
   public static final double interpolate(double value, double span, float start, float end, float point) {
      return value - span + (double)(point - start) / (double)(end - start) * span;
   }
}
