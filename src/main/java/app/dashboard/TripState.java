/*
 * Immutable trip totals, distance in km, fuel in litres and elapsed seconds, plus two optional
 * rates, with averages derived on demand. copy and copy$default produce changed instances instead
 * of mutating one, and equality covers every field.
 */
package app.dashboard;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TripState {
   public static final int ZERO = 0;
   private final double distanceKm;
   private final double fuelL;
   private final double seconds;
   private final Float lPerHour;
   private final Float lPer100Inst;

   public TripState(double distanceKm, double fuelL, double seconds, Float lPerHour, Float lPer100Inst) {
      this.distanceKm = distanceKm;
      this.fuelL = fuelL;
      this.seconds = seconds;
      this.lPerHour = lPerHour;
      this.lPer100Inst = lPer100Inst;
   }

   /**
    * Each set bit of mask resets one argument: 1, 2 and 4 zero distance, fuel and seconds, and 8
    * and 16 null the two rates; mask 0 keeps everything.
    */
   public TripState(double distanceKm, double fuelL, double seconds, Float lPerHour, Float lPer100Inst, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? 0.0 : distanceKm,
              (mask & 2) != 0 ? 0.0 : fuelL,
              (mask & 4) != 0 ? 0.0 : seconds,
              (mask & 8) != 0 ? null : lPerHour,
              (mask & 16) != 0 ? null : lPer100Inst);
   }

   /**
    * Here a set bit keeps trip's own value instead: mask 1 with distance 3.0 still copies trip's
    * distance, while the other four come from the arguments.
    */
   public static TripState copy$default(TripState trip, double distanceKm, double fuelL, double seconds, Float lPerHour, Float lPer100Inst, int mask, Object marker) {
      return trip.copy((mask & 1) != 0 ? trip.distanceKm : distanceKm,
              (mask & 2) != 0 ? trip.fuelL : fuelL,
              (mask & 4) != 0 ? trip.seconds : seconds,
              (mask & 8) != 0 ? trip.lPerHour : lPerHour,
              (mask & 16) != 0 ? trip.lPer100Inst : lPer100Inst);
   }

   public final TripState copy(double distanceKm, double fuelL, double seconds, Float lPerHour, Float lPer100Inst) {
      return new TripState(distanceKm, fuelL, seconds, lPerHour, lPer100Inst);
   }

   public final Double averageSpeedKmh() {
      Double result;
      // Null at 10 s or less; otherwise 5 km over 600 s gives 5 / (600 / 3600) = 30 km/h.
      if (this.seconds > (double)10.0F) {
         result = this.distanceKm / (this.seconds / (double)3600.0F);
      } else {
         result = null;
      }

      return result;
   }

   public final Double averageLPer100() {
      Double result;
      // Null at 0.3 km or less; otherwise 0.5 L over 6 km gives 0.5 / 6 * 100, about 8.33 L per
      // 100 km.
      if (this.distanceKm > 0.3) {
         result = this.fuelL / this.distanceKm * (double)100.0F;
      } else {
         result = null;
      }

      return result;
   }

   public final double getDistanceKm() {
      return this.distanceKm;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof TripState)) {
         return false;
      }
      TripState that = (TripState)other;
      // Double.compare treats NaN as equal to NaN and separates 0.0 from -0.0, matching
      // Double.hashCode in hashCode.
      if (Double.compare(this.distanceKm, that.distanceKm) != 0) {
         return false;
      }
      if (Double.compare(this.fuelL, that.fuelL) != 0) {
         return false;
      }
      if (Double.compare(this.seconds, that.seconds) != 0) {
         return false;
      }
      if (!Intrinsics.areEqual(this.lPerHour, that.lPerHour)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.lPer100Inst, that.lPer100Inst)) {
         return false;
      }
      return true;
   }

   public final double getFuelL() {
      return this.fuelL;
   }

   public final Float getLPer100Inst() {
      return this.lPer100Inst;
   }

   public final double getSeconds() {
      return this.seconds;
   }

   @Override
   public int hashCode() {
      int result = ((Double.hashCode(this.distanceKm) * 31 + Double.hashCode(this.fuelL)) * 31 + Double.hashCode(this.seconds)) * 31;
      Float lPerHour = this.lPerHour;
      // A null rate contributes 0, in step with Intrinsics.areEqual treating two nulls as equal.
      int withHour = (result + (lPerHour == null ? 0 : lPerHour.hashCode())) * 31;
      Float lPer100Inst = this.lPer100Inst;
      return withHour + (lPer100Inst != null ? lPer100Inst.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "TripState(distanceKm=" + this.distanceKm + ", fuelL=" + this.fuelL + ", seconds=" + this.seconds + ", lPerHour=" + this.lPerHour + ", lPer100Inst="
              + this.lPer100Inst + ")";
   }
}
