package app.dashboard;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Live detection of stops from 100 km/h. It arms once the speed is at or above 100 km/h,
 * starts timing at the interpolated instant the speed drops through 100 km/h, and reports
 * the elapsed time and distance once the speed is down to 2 km/h. A run is dropped if the
 * car speeds up again, slows down too gently on average, or takes longer than 10 s.
 */
public final class AccelerationTracker {
    public static final Companion Companion = new Companion(null);
    public static final int $stable;

    private boolean armed;
    private long startTime;
    private long lastTime;
    private float lastSpeed;
    private float distance;

    static {
        $stable = 8;
    }

    /**
     * Feed the latest speed in km/h taken at [nowMs] (null = no reading, which resets).
     * Returns a finished stop when one completes, else null.
     */
    public final AccelSample update(long nowMs, Float speedKmh) {
        // A missing reading cancels any run and disarms. A later reading must be at 100 km/h or
        // above to arm again.
        if (speedKmh == null) {
            armed = false;
            startTime = 0;
            return null;
        }
        float speed = speedKmh / 3.6f;                       // m/s

        // A startTime of 0 means no run is being timed.
        if (startTime == 0L) {
            if (armed && speedKmh < 100f && lastSpeed * 3.6f >= 100f) {
                // Dropped through 100 km/h since the last reading: interpolate linearly for the
                // instant it passed 100 km/h and count the distance from there.
                float t100Frac = (100f / 3.6f - lastSpeed) / (speed - lastSpeed);
                startTime = lastTime + (long) (t100Frac * (nowMs - lastTime));
                distance = ((100f / 3.6f + speed) / 2f) * (nowMs - startTime) / 1000f;
                lastTime = nowMs;
                lastSpeed = speed;
                return null;
            }
            armed = speedKmh >= 100f;
            lastTime = nowMs;
            lastSpeed = speed;
            return null;
        }

        // Trapezoidal integration of the distance covered since the last reading.
        float dt = (nowMs - startTime) / 1000f;
        distance += ((lastSpeed + speed) / 2f) * (nowMs - lastTime) / 1000f;
        // Speeding up by more than 1 km/h, or an average deceleration from 100 km/h below
        // 4 m/s², aborts the run.
        boolean rollingOnto = speed > lastSpeed + 0.2777778f;
        // Skipped during the first second. Example: 70 km/h after 2 s averages (27.78 − 19.44) / 2
        // ≈ 4.17 m/s², so the run continues.
        boolean braking = dt > 1f && (100f / 3.6f - speed) / dt < 4f;
        lastTime = nowMs;
        lastSpeed = speed;

        if (rollingOnto || braking || dt > 10f) {   // aborted, or took longer than 10 s
            startTime = 0;
            // Re-arms only if the speed is still at 100 km/h or above, so a new run can start from
            // the next drop.
            armed = speedKmh >= 100f;
            return null;
        }
        // The abort checks run first, so a stop that reaches 2 km/h after more than 10 s is
        // discarded.
        if (speedKmh <= 2f) {                                // came to rest -> finished
            AccelSample out = new AccelSample(nowMs, distance, dt);
            startTime = 0;
            armed = false;
            return out;
        }
        return null;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
