/*
 * Keeps the latest speed sample so speed can be filled in when the live source goes quiet. record
 * converts a metres-per-second reading to km/h and stores it with its time in the volatile last
 * field, and speedAt returns it only while it is at most 3000 ms old. isStale decides from the
 * time of the last live speed when that fallback applies, and speedOverlay and withStaleSpeed turn
 * the outcome into a partial CarState or null.
 */
package app.dashboard;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedTracker {
   public static final Companion Companion = new Companion(null);
   public static final int SAMPLE_LIMIT = 8;
   /**
    * Replaced whole by each record call and read once per speedAt call, so speed and time always
    * come from the same Sample.
    */
   private volatile Sample last;

   public final CarState withStaleSpeed(long now, long lastSpeedTime, boolean hasLiveSpeed, CarState showing) {
      Intrinsics.checkNotNullParameter(showing, "showing");
      // Returns a CarState stamped with now only when showing has speedFromGps set, the live speed
      // is stale and no recent sample exists; otherwise null.
      return showing.getSpeedFromGps() && this.isStale(now, lastSpeedTime, hasLiveSpeed) && this.speedAt(now) == null
              ? new CarState(
              null,
              null,
              false,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              false,
              null,
              null,
              null,
              now,
              4194303,
              null
      )
              : null;
   }

   public final boolean isStale(long now, long lastSpeedTime, boolean hasLiveSpeed) {
      // Stale means no live speed and more than 2000 ms since it last arrived: 2001 ms qualifies,
      // 2000 does not.
      return !hasLiveSpeed && now - lastSpeedTime > 2000L;
   }

   public final Float speedAt(long now) {
      Sample s = this.last;
      if (s != null) {
         long age = now - s.getTime();
         // Ages outside 0..3000 ms count as absent, including samples stamped after now: 3000 ms
         // still returns the speed, 3001 does not.
         if (!(0L <= age) || !(age < 3001L)) {
            s = null;
         }

         if (s != null) {
            return s.getSpeedKmh();
         }
      }

      return null;
   }

   public final void record(Float speedMs, long time) {
      float value;
      Number kmh;
      if (speedMs != null) {
         value = speedMs;
         Float valid;
         // NaN, infinities and negatives all fail this check and are stored as a null speed.
         if (Math.abs(value) <= Float.MAX_VALUE && value >= 0.0F) {
            valid = speedMs;
         } else {
            valid = null;
         }

         if (valid != null) {
            value = 3.6F * valid;
            kmh = value;
         } else {
            kmh = null;
         }
      } else {
         kmh = null;
      }

      Float speed = null;
      if (kmh != null) {
         float converted = kmh.floatValue();
         speed = converted;
         // Readings under 3 km/h become 0: 0.5 m/s is 1.8 km/h and is stored as 0, while 10 m/s is
         // stored as 36.
         if (converted < 3.0F) {
            speed = 0.0F;
         }
      }

      // Written even when speed is null, so an invalid reading hides an older valid sample from
      // speedAt.
      this.last = new Sample(speed, time);
   }

   public final CarState speedOverlay(long now, long lastSpeedTime, boolean hasLiveSpeed) {
      CarState result;
      if (!this.isStale(now, lastSpeedTime, hasLiveSpeed)) {
         result = null;
      } else {
         Float speedAt = this.speedAt(now);
         label22: {
            if (speedAt != null) {
               result = new CarState(
                       null,
                       speedAt,
                       true,
                       null,
                       null,
                       null,
                       null,
                       null,
                       null,
                       null,
                       null,
                       null,
                       null,
                       null,
                       null,
                       null,
                       null,
                       null,
                       false,
                       null,
                       null,
                       null,
                       now,
                       4194297,
                       null
               );
               break label22;
            }

            result = null;
         }
      }

      return result;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   private static final class Sample {
      private final Float speedKmh;
      private final long time;

      public Sample(Float speedKmh, long time) {
         this.speedKmh = speedKmh;
         this.time = time;
      }

      public final long getTime() {
         return this.time;
      }

      public final Float getSpeedKmh() {
         return this.speedKmh;
      }
   }
}
