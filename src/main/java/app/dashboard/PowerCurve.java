/*
 * Holds one power reading: a timestamp, low and high kW figures, a step in kW, an optional peak
 * rpm and a list of curve entries, and converts the two kW figures to PS on request. No equals or
 * hashCode is declared, so instances compare by identity.
 */
package app.dashboard;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PowerCurve {
    public static final Companion Companion = new Companion(null);
    public static final int SIZE = 8;
    private final long timestamp;
    private final float lowKw;
    private final float highKw;
    private final float stepKw;
    private final Float peakRpm;
    /**
     * An untyped List, stored as the very reference passed in and returned as is by getCurve, so
     * later changes to that list show through.
     */
    private final List curve;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Only curve is null-checked; peakRpm may be null, and nothing checks that lowKw is below
     * highKw.
     */
    public PowerCurve(long timestamp, float lowKw, float highKw, float stepKw, Float peakRpm, List curve) {
        Intrinsics.checkNotNullParameter(curve, "curve");
        this.timestamp = timestamp;
        this.lowKw = lowKw;
        this.highKw = highKw;
        this.stepKw = stepKw;
        this.peakRpm = peakRpm;
        this.curve = curve;
    }

    public final float getStepKw() {
        return this.stepKw;
    }

    public final Float getPeakRpm() {
        return this.peakRpm;
    }

    public final List getCurve() {
        return this.curve;
    }

    // kW converted to metric horsepower (PS).
    public final float getHighPs() {
        // Example: 100 kW gives about 135.962 PS in float arithmetic.
        return this.highKw * 1.35962f;
    }

    public final float getHighKw() {
        return this.highKw;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    // kW converted to metric horsepower (PS).
    public final float getLowPs() {
        // Example: 50 kW gives about 67.98 PS.
        return this.lowKw * 1.35962f;
    }

    public final float getLowKw() {
        return this.lowKw;
    }
}
