/*
 * Detects a full-throttle acceleration run from streamed speed, throttle and rpm samples and turns
 * it into a PowerCurve when the run ends. addSample buffers accepted samples in three parallel
 * lists and calls finish as soon as a sample breaks the run or the run passes 40 s. finish runs
 * estimate once and then clears the lists, so each run is evaluated a single time. estimate
 * resamples the run onto a 0.25 s grid with interpolate, derives acceleration with slope, and
 * takes the peak of a five-point median.
 */
package app.dashboard;

import a5.u_2;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import m5.a_2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects one run of samples and turns it into a PowerCurve once the run ends. Buffered runs
 * are cleared after each estimate.
 */
public final class CoastDownEstimator {
    public static final Companion Companion = new Companion(null);
    public static final int WARMUP_SAMPLES = 8;
    /**
     * Wall-clock time of the first accepted sample of the current run; every buffered time is in
     * seconds relative to it.
     */
    private long startMillis;
    private final a_2 mass;
    /**
     * Parallel lists, always appended and cleared together: seconds since startMillis, speed in
     * m/s, and rpm or NaN when rpm was missing.
     */
    private final ArrayList times;
    private final ArrayList speeds;
    private final ArrayList loads;

    public CoastDownEstimator(a_2 massKg) {
        Intrinsics.checkNotNullParameter(massKg, "massKg");
        this.mass = massKg;
        this.times = new ArrayList();
        this.speeds = new ArrayList();
        this.loads = new ArrayList();
    }

    /**
     * Returns a PowerCurve only on the call that ends a run, otherwise null. A sample continues
     * the run when speed and throttle are present, throttle reaches the gate and speed is within
     * 15 to 170 km/h; anything else, including a null speed or throttle, ends the run.
     */
    public final PowerCurve addSample(long nowMs, Float speedKmh, Float rpm, Float throttle) {
        if (speedKmh != null && throttle != null) {
            boolean fresh = !this.times.isEmpty();
            // Starting a run needs throttle 85, but once samples are buffered 70 is enough, so
            // throttle between 70 and 84 keeps an existing run going without starting a new one.
            float gate = fresh ? 70.0f : 85.0f;
            if (throttle.floatValue() >= gate && 15.0f <= speedKmh.floatValue() && speedKmh.floatValue() <= 170.0f) {
                if (!fresh) {
                    this.startMillis = nowMs;
                }
                float t = (nowMs - this.startMillis) / 1000.0f;
                // A run longer than 40 s is closed here; this sample is not added, and the next
                // accepted sample starts a new run.
                if (t > 40.0f) {
                    return finish(nowMs);
                }
                // Samples whose time does not strictly increase are dropped, which keeps times
                // strictly increasing as interpolate requires.
                if (!this.times.isEmpty() && t <= ((Number) CollectionsKt.last(this.times)).floatValue()) {
                    return null;
                }
                this.times.add(Float.valueOf(t));
                // Speed is stored in m/s, e.g. 90 km/h becomes 25 m/s.
                this.speeds.add(Float.valueOf(speedKmh.floatValue() / 3.6f));
                this.loads.add(rpm != null ? rpm : Float.valueOf(Float.NaN));
                return null;
            }
        }
        return finish(nowMs);
    }

    /**
     * Returns null when nothing is buffered; otherwise clears the buffers even when the estimate
     * is null, so a rejected run is discarded.
     */
    private final PowerCurve finish(long nowMs) {
        if (this.times.isEmpty()) {
            return null;
        }
        PowerCurve result = estimate(nowMs);
        this.times.clear();
        this.speeds.clear();
        this.loads.clear();
        return result;
    }

    private final PowerCurve estimate(long nowMs) {
        float duration = ((Number) CollectionsKt.last(this.times)).floatValue() - ((Number) CollectionsKt.first(this.times)).floatValue();
        // The run must span at least 4 s and gain at least 25 km/h from first to last sample,
        // otherwise the result is null.
        if (duration >= 4.0f) {
            float speedSpanKmh = (((Number) CollectionsKt.last(this.speeds)).floatValue() - ((Number) CollectionsKt.first(this.speeds)).floatValue()) * 3.6f;
            if (speedSpanKmh >= 25.0f) {
                float massKg = ((Number) this.mass.c()).floatValue();
                // Samples are resampled onto a fixed 0.25 s grid
                int steps = (int) (duration / 0.25f);
                // E.g. a 10.1 s run gives steps 40 and 41 grid points at 0, 0.25 … 10 s.
                int grid = steps + 1;
                float[] gridSpeeds = new float[grid];
                for (int k = 0; k < grid; k++) {
                    float f = ((Number) CollectionsKt.first(this.times)).floatValue() + (k * 0.25f);
                    gridSpeeds[k] = interpolate(this.times, this.speeds, f);
                }
                float[] gridLoads = new float[grid];
                for (int k = 0; k < grid; k++) {
                    float f2 = ((Number) CollectionsKt.first(this.times)).floatValue() + (k * 0.25f);
                    gridLoads[k] = interpolate(this.times, this.loads, f2);
                }
                // With the minimum of 16 steps, exactly one median centre (index 8) is evaluated
                // below.
                if (steps - 11 < 5) {
                    return null;
                }
                float[] gridForce = new float[grid];
                for (int k = 0; k < grid; k++) {
                    gridForce[k] = Float.NaN;
                }
                // Values exist only for indices 6 to steps-6, where the 13-point window i-6..i+6
                // fits on the grid; the rest stay NaN. slope gives change per grid step, so
                // dividing by 0.25 gives change per second.
                int i = steps - 5;
                for (int i2 = 6; i2 < i; i2++) {
                    float accel = slope(gridSpeeds, i2 - 6, i2 + 6) / 0.25f;
                    float speed = gridSpeeds[i2];
                    // Sum of a speed-squared term, mass times acceleration and a constant mass
                    // term, multiplied by speed and divided by 1000.
                    gridForce[i2] = (((0.348f * speed * speed) + (accel * massKg) + (massKg * 0.012f * 9.81f)) * speed) / 1000.0f;
                }
                ArrayList bins = new ArrayList();
                float[] windowSmall = new float[5];
                int end = steps - 7;
                int peakIndex = -1;
                float peakForce = -1.0f;
                // Centres 8 to steps-8 keep each five-point window within indices 6 to steps-6, so
                // no NaN enters a median.
                for (int i3 = 8; i3 < end; i3++) {
                    int k = 0;
                    while (true) {
                        if (k >= 5) {
                            break;
                        }
                        windowSmall[k] = gridForce[(i3 - 2) + k];
                        k++;
                    }
                    // Median of five neighbouring values
                    ArraysKt.sort(windowSmall);
                    float med = windowSmall[2];
                    if (med > peakForce) {
                        peakForce = med;
                        peakIndex = i3;
                    }
                    // Every fourth grid point, i.e. every second, adds a bin of speed in km/h and
                    // the median clamped at zero.
                    if (i3 % 4 == 0) {
                        bins.add(u_2.a(gridSpeeds[i3] * 3.6f, Math.max(0.0f, med)));
                    }
                }
                // peakForce starts at -1, so a run whose medians are all zero or negative yields
                // null.
                if (peakIndex < 0 || peakForce <= 0.0f) {
                    return null;
                }
                float estimateNewtons = peakForce / 0.82f;
                float estimateKmh = gridSpeeds[peakIndex] * 3.6f;
                Float peakLoad = gridLoads[peakIndex];
                // A missing rpm interpolated into the peak point gives NaN, which is reported as
                // null.
                if (Float.isNaN(peakLoad.floatValue())) {
                    peakLoad = null;
                }
                return new PowerCurve(nowMs, peakForce, estimateNewtons, estimateKmh, peakLoad, bins);
            }
        }
        return null;
    }

    // Linear interpolation of ys at x over the sorted xs
    private final float interpolate(List xs, List ys, float x) {
        // Outside the sampled range the end value is held. Inside, the loop stops at the first xs
        // not below x, which exists because x is below the last value; e.g. xs 0,1,2 and ys
        // 10,20,40 at x 1.5 give 20 + 20·0.5 = 30.
        if (x <= ((Number) CollectionsKt.first(xs)).floatValue()) {
            return ((Number) CollectionsKt.first(ys)).floatValue();
        }
        if (x >= ((Number) CollectionsKt.last(xs)).floatValue()) {
            return ((Number) CollectionsKt.last(ys)).floatValue();
        }
        int i2 = 1;
        while (true) {
            if (!(((Number) xs.get(i2)).floatValue() < x)) {
                break;
            }
            i2++;
        }
        float t = (x - ((Number) xs.get(i2 - 1)).floatValue()) / (((Number) xs.get(i2)).floatValue() - ((Number) xs.get(i2 - 1)).floatValue());
        return ((Number) ys.get(i2 - 1)).floatValue() + ((((Number) ys.get(i2)).floatValue() - ((Number) ys.get(i2 - 1)).floatValue()) * t);
    }

    // Least-squares slope of t[from..to] per grid step
    private final float slope(float[] t, int from, int to) {
        // x is the offset from "from", so the sums are Σx, Σy, Σx² and Σxy, and the slope is (nΣxy
        // − ΣxΣy)/(nΣx² − (Σx)²); values 0,1,2 give 1. A single point or an empty range makes the
        // denominator 0 and returns 0.
        double n = (to - from) + 1;
        boolean z2 = from > to;
        double sumT2 = 0.0d;
        double sumV2 = 0.0d;
        double sumT3 = 0.0d;
        double sumTV2 = 0.0d;
        for (int i2 = from; !z2 && i2 <= to; i2++) {
            double tt = i2 - from;
            sumT2 += tt;
            sumV2 += t[i2];
            sumT3 += tt * tt;
            sumTV2 += tt * t[i2];
        }
        double n2 = n;
        double den2 = (n2 * sumT3) - (sumT2 * sumT2);
        if (den2 == 0.0d) {
            return 0.0f;
        }
        double num = (sumTV2 * n2) - (sumT2 * sumV2);
        double den = den2;
        return (float) (num / den);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
