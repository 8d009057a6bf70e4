/*
 * Holds one decoded sensor report: its address, sensor number, pressure in kPa, temperature,
 * battery level, leak flag and the time it was received. Two reports with the same fields compare
 * equal.
 */
package app.tyre;

import kotlin.jvm.internal.Intrinsics;

public final class TyreReading {
   private final String address;
   private final int number;
   /**
    * Pressure in kPa, kept within 0..900 by the decoder.
    */
   private final float kpa;
   private final float tempC;
   /**
    * Within 0..100 when built by the decoder, which clamps it.
    */
   private final int batteryPct;
   private final boolean leak;
   /**
    * Receipt time in epoch milliseconds, compared against now in buildStates.
    */
   private final long atMs;

   public TyreReading(String address, int number, float kpa, float tempC, int batteryPct, boolean leak, long atMs) {
      Intrinsics.checkNotNullParameter(address, "address");
      this.address = address;
      this.number = number;
      this.kpa = kpa;
      this.tempC = tempC;
      this.batteryPct = batteryPct;
      this.leak = leak;
      this.atMs = atMs;
   }

   public final String getAddress() {
      return this.address;
   }

   public final long getAtMs() {
      return this.atMs;
   }

   /**
    * There are 100 kPa in a bar, so 230 kPa gives 2.3.
    */
   public final float getBar() {
      return this.kpa / 100.0F;
   }

   public final int getBatteryPct() {
      return this.batteryPct;
   }

   public final float getKpa() {
      return this.kpa;
   }

   @Override
   public int hashCode() {
      // Combines the same seven fields that equals compares, so equal readings hash alike.
      return (((((this.address.hashCode() * 31 + Integer.hashCode(this.number)) * 31 + Float.hashCode(this.kpa)) * 31 + Float.hashCode(this.tempC)) * 31 + Integer.hashCode(this.batteryPct)) * 31 + Boolean.hashCode(this.leak)) * 31 + Long.hashCode(this.atMs);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (!(other instanceof TyreReading)) {
            return false;
         } else {
            if (!Intrinsics.areEqual(this.address, ((TyreReading)other).address)) {
               return false;
            } else if (this.number != ((TyreReading)other).number) {
               // Uses Float.compare, so NaN equals NaN and 0.0 differs from -0.0, which matches
               // Float.hashCode.
               return false;
            } else if (Float.compare(this.kpa, ((TyreReading)other).kpa) != 0) {
               return false;
            } else if (Float.compare(this.tempC, ((TyreReading)other).tempC) != 0) {
               return false;
            } else if (this.batteryPct != ((TyreReading)other).batteryPct) {
               return false;
            } else if (this.leak != ((TyreReading)other).leak) {
               return false;
            } else {
               return this.atMs == ((TyreReading)other).atMs;
            }
         }
      }
   }

   public final boolean isLeak() {
      return this.leak;
   }

   public final int getNumber() {
      return this.number;
   }

   public final float getTempC() {
      return this.tempC;
   }

   @Override
   public String toString() {
      return "TyreReading(address=" + this.address + ", number=" + this.number + ", kpa=" + this.kpa + ", tempC=" + this.tempC + ", batteryPct=" + this.batteryPct + ", leak=" + this.leak + ", atMs=" + this.atMs + ")";
   }
}
