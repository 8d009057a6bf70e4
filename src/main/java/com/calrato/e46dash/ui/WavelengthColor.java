/*
 * Converts a light wavelength in nanometres into an sRGB colour. rgbForWavelength looks the
 * wavelength up in a fixed table of colour matching values and turns it into XYZ with Y set to 1.
 * It converts that to linear RGB with the matrix, blends towards the converted white point if any
 * channel is negative, scales so the largest channel is 1, and gamma-encodes each channel. Only
 * wavelengths in the table are accepted.
 */
package com.calrato.e46dash.ui;

import d1.ColorKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class WavelengthColor {
   public static final WavelengthColor INSTANCE = new WavelengthColor();
   private static final Map wavelengthTable;
   private static final double[][] xyzToRgbMatrix;
   private static final double[] whitePoint;

   private WavelengthColor() {
   }

   /**
    * Throws IllegalArgumentException for any value without a table entry, so only 590, 595, 600,
    * 605 and 610 work. Example: 600 gives roughly linear (3.92, 0.25, -0.11); the blue channel
    * pulls the scale to about 0.90, blending gives about (3.63, 0.32, 0), and normalising and
    * encoding yields about (255, 84, 0).
    */
   public final long rgbForWavelength(int nanometers) {
      Object entry = wavelengthTable.get(nanometers);
      if (entry == null) {
         throw new IllegalArgumentException(("no colour matching data for " + nanometers + " nm").toString());
      } else {
         double[] matching = (double[]) entry;
         double x = matching[0];
         double y = matching[1];
         double zOverY = matching[2] / y;
         double[] xyz = new double[]{x / y, 1.0, zOverY};
         double[] rgb = this.applyMatrix(xyz);
         double[] white = this.applyMatrix(whitePoint);

         // Pull out-of-gamut colours towards the white point until no channel is negative.
         double scale = 1.0;
         for (int channel = 0; channel < 3; channel++) {
            double value = rgb[channel];
            if (value < 0.0) {
               double whiteValue = white[channel];
               // white / (white − value) is the blend factor at which this channel reaches exactly
               // zero; taking the minimum over channels makes every channel non-negative.
               scale = Math.min(scale, whiteValue / (whiteValue - value));
            }
         }

         double[] blended = new double[3];
         for (int channel = 0; channel < 3; channel++) {
            blended[channel] = (1 - scale) * white[channel] + rgb[channel] * scale;
         }

         // Dividing by the largest channel makes the brightest one exactly 1, so the colour is as
         // bright as possible without clipping.
         double norm = ArraysKt.maxOrThrow(blended);
         ArrayList<Integer> channels = new ArrayList<>(3);
         for (int channel = 0; channel < 3; channel++) {
            double value = blended[channel];
            channels.add(INSTANCE.toSrgbChannel(value / norm));
         }

         return ColorKt.Color$default(channels.get(0), channels.get(1), channels.get(2), 0, 8, null);
      }
   }

   private final double[] applyMatrix(double[] input) {
      double[] result = new double[3];

      for (int row = 0; row < 3; ++row) {
         Iterator iterator = new IntRange(0, 2).iterator();
         double sum = 0.0;

         while (iterator.hasNext()) {
            int column = ((IntIterator) iterator).nextInt();
            sum += xyzToRgbMatrix[row][column] * input[column];
         }

         result[row] = sum;
      }

      return result;
   }

   /**
    * Applies the sRGB transfer curve after clamping to 0..1: linear below 0.0031308, otherwise the
    * 1/2.4 power curve, then scales to 0..255 and rounds.
    */
   private final int toSrgbChannel(double linear) {
      double clamped = RangesKt.coerceIn(linear, 0.0, 1.0);
      double encoded;
      if (clamped <= 0.0031308) {
         encoded = clamped * 12.92;
      } else {
         encoded = Math.pow(clamped, 0.4166666666666667) * 1.055 - 0.055;
      }

      return MathKt.roundToInt(encoded * 255);
   }

   static {
      wavelengthTable = MapsKt.mapOf(TuplesKt.to(590, new double[]{1.0263, 0.757, 0.0011}), TuplesKt.to(595, new double[]{1.0567, 0.6949, 0.001}), TuplesKt.to(600, new double[]{1.0622, 0.631, 0.0008}), TuplesKt.to(605, new double[]{1.0456, 0.5668, 0.0006}), TuplesKt.to(610, new double[]{1.0026, 0.503, 0.0003}));
      xyzToRgbMatrix = new double[][]{{3.2406, -1.5372, -0.4986}, {-0.9689, 1.8758, 0.0415}, {0.0557, -0.204, 1.057}};
      whitePoint = new double[]{0.95047, 1.0, 1.08883};
   }
}
