/*
 * Pairs a wheel with its current reading, if there is one, and with whether buildStates judged it
 * low. It is a plain value holder with field-by-field equality.
 */
package app.tyre;

import kotlin.jvm.internal.Intrinsics;

public final class TyreState {
   private final Wheel wheel;
   /**
    * Null when the wheel has no sensor assigned, no reading yet, or only a stale reading.
    */
   private final TyreReading reading;
   /**
    * In states built by buildStates, this is true only when reading is non-null.
    */
   private final boolean low;

   public TyreState(Wheel wheel, TyreReading reading, boolean low) {
      Intrinsics.checkNotNullParameter(wheel, "wheel");
      this.wheel = wheel;
      this.reading = reading;
      this.low = low;
   }

   public final boolean isLow() {
      return this.low;
   }

   public final TyreReading getReading() {
      return this.reading;
   }

   public final Wheel getWheel() {
      return this.wheel;
   }

   @Override
   public int hashCode() {
      int result = this.wheel.hashCode();
      TyreReading current = this.reading;
      result = (result * 31 + (current == null ? 0 : current.hashCode())) * 31 + Boolean.hashCode(this.low);
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (!(other instanceof TyreState)) {
            return false;
         } else {
            // Wheel is an enum, so comparing identity is enough.
            if (this.wheel != ((TyreState)other).wheel) {
               return false;
            } else if (!Intrinsics.areEqual(this.reading, ((TyreState)other).reading)) {
               return false;
            } else {
               return this.low == ((TyreState)other).low;
            }
         }
      }
   }

   @Override
   public String toString() {
      return "TyreState(wheel=" + this.wheel + ", reading=" + this.reading + ", low=" + this.low + ")";
   }
}
