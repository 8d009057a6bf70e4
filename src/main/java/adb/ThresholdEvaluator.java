package adb;

import kotlin.ranges.RangesKt;

/**
 * Stateless decision engine: given a snapshot of inputs, what is the stream trying to say?
 * Fully driven by the [now] instant the caller passes in.
 */
public final class ThresholdEvaluator {
    public static final ThresholdEvaluator INSTANCE = new ThresholdEvaluator();

    private ThresholdEvaluator() {
    }

    /** Speed "moving" threshold in km/h. A sample above this counts as moving. */
    private static final float MOVING_THRESHOLD_KMH = 2.0F;

    /** The 15-minute manual override window in milliseconds. */
    private static final long OVERRIDE_DURATION_MS = 15L * 60L * 1000L;

    /** How old a speed sample may be before it is treated as unknown. */
    private static final long SPEED_STALE_MS = 5_000L;

    /** What the stream is currently trying to say. */
    public final StreamVerdict evaluate(MotionInputs inputs, long nowMs) {
        // With no phone the result is NoPhone regardless of speed or override.
        if (!inputs.isPhoneConnected()) {
            return StreamVerdict.NoPhone.INSTANCE;
        }

        Long overrideLeftMs = clampRemaining(inputs.getOverrideAtMs(), nowMs);

        // Simulator mode ignores the car speed entirely; a stale car sample counts as unknown.
        Float fresh04 = inputs.isSimulator() ? null
                : isValidSample(inputs.getCarSpeedKmh(), inputs.getCarAtMs(), nowMs);
        // GPS is checked even in simulator mode.
        Float freshGps = isValidSample(inputs.getGpsSpeedKmh(), inputs.getGpsAtMs(), nowMs);

        // Moving when a fresh speed is above the threshold; the car speed is preferred over the
        // phone's GPS, which is used when the car speed is not above the threshold.
        Float movingCar = fresh04 != null && fresh04 > MOVING_THRESHOLD_KMH ? fresh04 : null;
        Float movingGps = freshGps != null && freshGps > MOVING_THRESHOLD_KMH ? freshGps : null;
        Float movingOn = movingCar != null ? movingCar : movingGps;
        if (movingOn != null) {
            // The second argument is true when the speed came from GPS rather than the car.
            return new StreamVerdict.Moving(movingOn, movingCar == null, overrideLeftMs);
        }
        // The verdict reports the speed it was judged on; prefer the car speed, GPS when the car
        // speed is unknown.
        Float shownSpeed = fresh04 != null ? fresh04 : freshGps;
        return shownSpeed != null
                ? new StreamVerdict.Parked(shownSpeed, overrideLeftMs)
                : StreamVerdict.SpeedUnknown.INSTANCE;
    }

    /**
     * Convert a millisecond duration to a whole-minute count, rounding up and never negative —
     * 899,000 ms reads as 15 minutes, not 14.
     */
    public final int toMinutesCeil(long durationMs) {
        long clamped = RangesKt.coerceAtLeast(durationMs, 0L);
        // 60,001 ms gives (60,001 + 59,999) / 60,000 = 2; exactly 60,000 ms gives 1.
        return (int) ((clamped + 59_999L) / 60_000L);
    }

    /** The remaining override window in ms, or null when absent or elapsed. */
    public final Long clampRemaining(Long overrideAtMs, long nowMs) {
        if (overrideAtMs == null || overrideAtMs <= 0L) {
            return null;
        }
        // An override set at 1,000,000 with now at 1,600,000 leaves 1,000,000 + 900,000 -
        // 1,600,000 = 300,000 ms.
        long remainingMs = (overrideAtMs + OVERRIDE_DURATION_MS) - nowMs;
        long clamped = RangesKt.coerceIn(remainingMs, 0L, OVERRIDE_DURATION_MS);
        return clamped > 0L ? Long.valueOf(clamped) : null;
    }

    /**
     * The speed sample when it is finite, non-negative and at most {@link #SPEED_STALE_MS} old;
     * otherwise null.
     */
    private final Float isValidSample(Float speedKmh, Long atMs, long nowMs) {
        // The negated comparison also rejects NaN, because every comparison with NaN is false, and
        // rejects infinities.
        if (speedKmh == null || atMs == null || !(Math.abs(speedKmh) <= Float.MAX_VALUE) || speedKmh < 0.0F) {
            return null;
        }
        long age = nowMs - atMs;
        // A timestamp later than nowMs gives a negative age and is rejected as well.
        return age >= 0L && age <= SPEED_STALE_MS ? speedKmh : null;
    }
}
