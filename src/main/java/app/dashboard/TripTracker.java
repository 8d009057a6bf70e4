/*
 * Turns a stream of periodic CarState updates into trip summaries. update keeps one trip at a time
 * in pending, a TripBuffer that integrates distance, fuel and engine time and samples speed, rpm
 * and coolant at a fixed interval, halving its series when they grow long. A trip ends after 30 s
 * of engine off or a 30 s gap between updates, or on demand through flush; each end passes through
 * takePending and buildResult, which drop very short trips. toJson saves the open trip and restore
 * reloads it, either resuming or closing it.
 */
package app.dashboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class TripTracker {
   public static final Companion Companion = new Companion(null);
   public static final int PACK_SIZE = 8;
   /**
    * The open trip, or null between trips; takePending clears it before building, so a trip too
    * short to report is discarded, not kept.
    */
   private TripBuffer pending;

   private final TripSummary buildResult(TripBuffer buffer, long endTime) {
      // A trip is dropped only when it is both under 0.2 km and under 60 s: 0.1 km over 90 s is
      // kept.
      if (buffer.getDistanceKm() < 0.2 && buffer.getSeconds() < (double)60.0F) {
         return null;
      } else {
         // Counts the slots at or before endTime: start 0, end 42000 ms and a 5 s interval give
         // 42000 / 5000 + 1 = 9, so a buffer holding 12 samples is cut to 9; the clamp keeps the
         // count within 0..size.
         int max = RangesKt.coerceIn((int)((endTime - buffer.getStartTime()) / ((long)buffer.getIntervalSec() * 1000L)) + 1, 0, buffer.getSpeeds().size());
         long startTime = buffer.getStartTime();
         double distanceKm = buffer.getDistanceKm();
         double fuelL = buffer.getFuelL();
         double seconds = buffer.getSeconds();
         float instantRate = buffer.getInstantRate();
         float maxSpeed = buffer.getMaxSpeed();
         Float peak = buffer.getPeak();
         int intervalSec = buffer.getIntervalSec();
         List subList = buffer.getSpeeds().subList(0, max);
         Intrinsics.checkNotNullExpressionValue(subList, "subList(...)");
         float[] speeds = CollectionsKt.toFloatArray(subList);
         List subList2 = buffer.getLoads().subList(0, max);
         Intrinsics.checkNotNullExpressionValue(subList2, "subList(...)");
         float[] loads = CollectionsKt.toFloatArray(subList2);
         List subList3 = buffer.getRates().subList(0, max);
         Intrinsics.checkNotNullExpressionValue(subList3, "subList(...)");
         return new TripSummary(startTime, endTime, distanceKm, fuelL, seconds, instantRate, maxSpeed, peak, intervalSec, speeds, loads, CollectionsKt.toFloatArray(subList3));
      }
   }

   private final TripSummary takePending(long endTime) {
      TripBuffer buffer = this.pending;
      TripSummary result;
      if (buffer == null) {
         result = null;
      } else {
         this.pending = null;
         result = this.buildResult(buffer, endTime);
      }

      return result;
   }

   private final void compact(TripBuffer buffer) {
      // All three lists are compacted together so they keep the same length and stay aligned by
      // index.
      averagePairs(buffer.getSpeeds());
      averagePairs(buffer.getLoads());
      averagePairs(buffer.getRates());
      buffer.setIntervalSec(buffer.getIntervalSec() * 2);
      // 2880 samples at 5 s become 1440 at 10 s, and start + 1440 * 10000 ms equals the old start
      // + 2880 * 5000 ms, so no slot is skipped or repeated.
      buffer.setNextTime(buffer.getStartTime() + (long)buffer.getSpeeds().size() * (long)buffer.getIntervalSec() * 1000L);
   }

   // Replaces each pair of neighbouring samples by their mean, halving the list.
   private static final void averagePairs(ArrayList values) {
      // Integer halving drops an unpaired last value: [1, 3, 5] becomes [2].
      Iterable<Integer> indices = RangesKt.until(0, values.size() / 2);
      Collection averaged = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));

      for(int pair : indices) {
         averaged.add((((Number)values.get(pair * 2)).floatValue() + ((Number)values.get(pair * 2 + 1)).floatValue()) / 2.0F);
      }

      values.clear();
      values.addAll((Collection)averaged);
   }

   public final TripSummary flush() {
      TripBuffer buffer = this.pending;
      TripSummary result;
      if (buffer == null) {
         result = null;
      } else {
         // Ends the trip when the engine went off if it is off, so the idle tail is not counted,
         // else at the last update.
         result = this.takePending(buffer.getOffSince() == 0L ? buffer.getLastTime() : buffer.getOffSince());
      }

      return result;
   }

   public final TripSummary restore(JSONObject o, long now) throws JSONException {
      Intrinsics.checkNotNullParameter(o, "o");
      // The saved summary supplies totals and series; offSince and next are the extra keys toJson
      // adds, defaulting to 0 and to the summary end.
      TripSummary summary = TripSummary.Companion.fromJson(o);
      TripBuffer buffer = new TripBuffer(summary.getStart());
      buffer.setLastTime(summary.getEnd());
      buffer.setDistanceKm(summary.getKm());
      buffer.setFuelL(summary.getFuel());
      buffer.setSeconds(summary.getSecs());
      buffer.setInstantRate(summary.getPrice());
      buffer.setMaxSpeed(summary.getMaxKmh());
      buffer.setPeak(summary.getMaxCool());
      buffer.setIntervalSec(summary.getStep());
      buffer.setOffSince(o.optLong("offSince", 0L));
      buffer.setNextTime(o.optLong("next", summary.getEnd()));
      buffer.getSpeeds().addAll(ArraysKt.toList(summary.getSpeed()));
      buffer.getLoads().addAll(ArraysKt.toList(summary.getRpm()));
      ArrayList rates = buffer.getRates();
      float[] coolant = summary.getCoolant();
      rates.addAll(ArraysKt.toList(coolant));
      TripSummary result;
      // Resumes only if no trip is open and the last update is at most 30 s before now; otherwise
      // the trip closes at once, at offSince or lastTime, and the result may be null for a short
      // trip.
      if (this.pending == null && now - buffer.getLastTime() <= 30000L) {
         this.pending = buffer;
         result = null;
      } else {
         result = this.buildResult(buffer, buffer.getOffSince() != 0L ? buffer.getOffSince() : buffer.getLastTime());
      }

      return result;
   }

   public final TripSummary update(CarState s, long now, double dtSeconds, Float fuelRate, Float instantRate) {
      Intrinsics.checkNotNullParameter(s, "s");
      TripBuffer current = this.pending;
      TripSummary flushed = null;
      // A gap of more than 30 s since the last update closes the old trip at its last update time
      // before this reading is used.
      if (current != null && now - current.getLastTime() > 30000L) {
         flushed = this.takePending(current.getLastTime());
      }

      Float speedKmh = s.getSpeedKmh();
      float speed;
      if (speedKmh != null) {
         speed = speedKmh;
      } else {
         speed = 0.0F;
      }

      Float rpm = s.getRpm();
      boolean engOn;
      // Engine counts as on when rpm exceeds 400, or when rpm is missing and speed exceeds 3: rpm
      // null at 20 km/h is on, rpm 0 at 20 km/h is off.
      if (!((rpm != null ? rpm : 0.0F) > 400.0F) && (s.getRpm() != null || !(speed > 3.0F))) {
         engOn = false;
      } else {
         engOn = true;
      }

      TripBuffer buffer = this.pending;
      if (buffer == null) {
         // With no open trip, only an engine-on reading starts one, stamped with now.
         if (!engOn) {
            return flushed;
         }

         buffer = new TripBuffer(now);
         this.pending = buffer;
      }

      buffer.setLastTime(now);
      buffer.setInstantRate(instantRate != null ? instantRate : 0.0F);
      if (engOn) {
         buffer.setOffSince(0L);
         // Integrates per-hour rates over dtSeconds: 72 km/h for 1 s adds 0.02 km, and a fuelRate
         // of 7.2 per hour for 1 s adds 0.002.
         buffer.setDistanceKm(buffer.getDistanceKm() + (double)speed / (double)3600.0F * dtSeconds);
         buffer.setFuelL(buffer.getFuelL() + (fuelRate != null ? fuelRate : 0.0F) / (double)3600.0F * dtSeconds);
         buffer.setSeconds(buffer.getSeconds() + dtSeconds);
         buffer.setMaxSpeed(Math.max(buffer.getMaxSpeed(), speed));
         Float coolantC = s.getCoolantC();
         if (coolantC != null) {
            float temp = coolantC;
            Float peakTmp = buffer.getPeak();
            buffer.setPeak(Math.max(peakTmp != null ? peakTmp : temp, temp));
         }
      } else if (buffer.getOffSince() == 0L) {
         // Only the first off reading is kept, so offSince marks when the engine stopped, not the
         // latest off update.
         buffer.setOffSince(now);
      }

      // Fills every slot that has come due, so a long gap writes several rows of the current
      // values; nextTime starts at the trip start, so the first update writes one row at once.
      while(now >= buffer.getNextTime()) {
         buffer.getSpeeds().add(engOn ? speed : 0.0F);
         ArrayList loads = buffer.getLoads();
         Float loadRpm;
         float load;
         if (engOn && (loadRpm = s.getRpm()) != null) {
            load = loadRpm;
         } else {
            load = 0.0F;
         }
         loads.add(load);
         ArrayList rates = buffer.getRates();
         Float coolantC = s.getCoolantC();
         // Missing coolant is stored as NaN instead of skipped so the three lists keep equal
         // length.
         rates.add((float)(coolantC != null ? coolantC : Float.NaN));
         buffer.setNextTime(buffer.getNextTime() + (long)buffer.getIntervalSec() * 1000L);
         // Compacting at 2880 keeps every list at 2880 entries or fewer however long the trip
         // runs.
         if (buffer.getSpeeds().size() >= 2880) {
            this.compact(buffer);
         }
      }

      // After 30 s of engine off the trip ends at offSince; flushed is null here, because a trip
      // started in this call begins with the engine on.
      if (buffer.getOffSince() != 0L && now - buffer.getOffSince() >= 30000L) {
         TripSummary offResult = this.takePending(buffer.getOffSince());
         if (offResult != null) {
            return offResult;
         }
      }

      return flushed;
   }

   public final JSONObject toJson() {
      try {
         TripBuffer buffer = this.pending;
         JSONObject result;
         if (buffer == null) {
            result = null;
         } else {
            // Saves the whole untrimmed series with lastTime as the end, plus offSince and next so
            // restore can rebuild the timing.
            result = (new TripSummary(
                    buffer.getStartTime(),
                    buffer.getLastTime(),
                    buffer.getDistanceKm(),
                    buffer.getFuelL(),
                    buffer.getSeconds(),
                    buffer.getInstantRate(),
                    buffer.getMaxSpeed(),
                    buffer.getPeak(),
                    buffer.getIntervalSec(),
                    CollectionsKt.toFloatArray(buffer.getSpeeds()),
                    CollectionsKt.toFloatArray(buffer.getLoads()),
                    CollectionsKt.toFloatArray(buffer.getRates())
            ).toJson()).put("offSince", buffer.getOffSince()).put("next", buffer.getNextTime());
         }
         return result;
      } catch (Throwable t) {
         // Throws t unchanged; the generic cast lets a checked JSONException leave a method that
         // declares none.
         throw rethrow(t);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      throw (T) t;
   }

   private static final class TripBuffer {
      /**
       * 0 while the engine is on; otherwise the time of the first off reading.
       */
      private long offSince;
      private double distanceKm;
      private double fuelL;
      private double seconds;
      private float instantRate;
      private float maxSpeed;
      private Float peak;
      private final long startTime;
      private long lastTime;
      /**
       * Starts at 5 s and doubles at each compaction; nextTime advances by intervalSec * 1000 ms
       * per row.
       */
      private int intervalSec;
      private long nextTime;
      private final ArrayList speeds;
      private final ArrayList loads;
      private final ArrayList rates;

      public TripBuffer(long startTime) {
         this.startTime = startTime;
         this.lastTime = startTime;
         this.intervalSec = 5;
         this.nextTime = startTime;
         this.speeds = new ArrayList();
         this.loads = new ArrayList();
         this.rates = new ArrayList();
      }

      public final ArrayList getRates() {
         return this.rates;
      }

      public final double getSeconds() {
         return this.seconds;
      }

      public final float getInstantRate() {
         return this.instantRate;
      }

      public final double getFuelL() {
         return this.fuelL;
      }

      public final double getDistanceKm() {
         return this.distanceKm;
      }

      public final long getLastTime() {
         return this.lastTime;
      }

      public final Float getPeak() {
         return this.peak;
      }

      public final float getMaxSpeed() {
         return this.maxSpeed;
      }

      public final long getNextTime() {
         return this.nextTime;
      }

      public final long getOffSince() {
         return this.offSince;
      }

      public final ArrayList getLoads() {
         return this.loads;
      }

      public final ArrayList getSpeeds() {
         return this.speeds;
      }

      public final long getStartTime() {
         return this.startTime;
      }

      public final int getIntervalSec() {
         return this.intervalSec;
      }

      public final void setSeconds(double seconds) {
         this.seconds = seconds;
      }

      public final void setInstantRate(float instantRate) {
         this.instantRate = instantRate;
      }

      public final void setFuelL(double fuelL) {
         this.fuelL = fuelL;
      }

      public final void setDistanceKm(double distanceKm) {
         this.distanceKm = distanceKm;
      }

      public final void setLastTime(long lastTime) {
         this.lastTime = lastTime;
      }

      public final void setPeak(Float peak) {
         this.peak = peak;
      }

      public final void setMaxSpeed(float maxSpeed) {
         this.maxSpeed = maxSpeed;
      }

      public final void setNextTime(long nextTime) {
         this.nextTime = nextTime;
      }

      public final void setOffSince(long offSince) {
         this.offSince = offSince;
      }

      public final void setIntervalSec(int intervalSec) {
         this.intervalSec = intervalSec;
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
