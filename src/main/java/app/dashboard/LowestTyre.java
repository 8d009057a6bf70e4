/*
 * Immutable value naming a wheel, a bar reading and a low flag, compared and hashed over all three
 * fields.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;

public final class LowestTyre {
   private final String wheel;
   private final float bar;
   private final boolean low;

   /**
    * wheel must be non-null; low is stored as given and is not derived from bar here.
    */
   public LowestTyre(String wheel, float bar, boolean low) {
      Intrinsics.checkNotNullParameter(wheel, "wheel");
      this.wheel = wheel;
      this.bar = bar;
      this.low = low;
   }

   public final float getBar() {
      return this.bar;
   }

   public final boolean isLow() {
      return this.low;
   }

   public final String getWheel() {
      return this.wheel;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof LowestTyre)) {
         return false;
      }
      LowestTyre that = (LowestTyre)other;
      if (!Intrinsics.areEqual(this.wheel, that.wheel)) {
         return false;
      }
      // Float.compare treats two NaN readings as equal and 0.0 and -0.0 as different, keeping
      // equals consistent with Float.hashCode.
      if (Float.compare(this.bar, that.bar) != 0) {
         return false;
      }
      return this.low == that.low;
   }

   @Override
   public int hashCode() {
      return (this.wheel.hashCode() * 31 + Float.hashCode(this.bar)) * 31 + Boolean.hashCode(this.low);
   }

   @Override
   public String toString() {
      return "LowestTyre(wheel=" + this.wheel + ", bar=" + this.bar + ", low=" + this.low + ")";
   }
}
