package adb;

import java.util.Objects;

/**
 * The speed readings and link state fed to {@link ThresholdEvaluator#evaluate}.
 *
 * <p>Each speed is paired with the time it was sampled.
 */
public final class MotionInputs {

    /** Car speed in km/h, or {@code null} if not read. */
    private final Float carSpeedKmh;

    /** When {@link #carSpeedKmh} was sampled (epoch ms), or {@code null} if unknown. */
    private final Long carAtMs;

    /** GPS speed in km/h, or {@code null} when there is none. */
    private final Float gpsSpeedKmh;

    /** When {@link #gpsSpeedKmh} was sampled (epoch ms), or {@code null} if unknown. */
    private final Long gpsAtMs;

    /** Whether the link is the simulator. */
    private final boolean simulator;

    /** Whether a phone is connected at the moment of this snapshot. */
    private final boolean phoneConnected;

    /** Time of the last passenger override (epoch ms), or {@code null}. */
    private final Long overrideAtMs;

    /**
     * Nothing is checked, so any boxed field may be null. A speed can be present with a null time,
     * or the other way round.
     */
    public MotionInputs(Float carSpeedKmh, Long carAtMs, Float gpsSpeedKmh, Long gpsAtMs,
                        boolean simulator, boolean phoneConnected, Long overrideAtMs) {
        this.carSpeedKmh = carSpeedKmh;
        this.carAtMs = carAtMs;
        this.gpsSpeedKmh = gpsSpeedKmh;
        this.gpsAtMs = gpsAtMs;
        this.simulator = simulator;
        this.phoneConnected = phoneConnected;
        this.overrideAtMs = overrideAtMs;
    }

    /**
     * Uses none of this instance's fields, so every value must be passed again. ConsentGate uses
     * it to swap in the stored override and keep the rest.
     */
    public MotionInputs copy(Float carSpeedKmh, Long carAtMs, Float gpsSpeedKmh, Long gpsAtMs,
                             boolean simulator, boolean phoneConnected, Long overrideAtMs) {
        return new MotionInputs(carSpeedKmh, carAtMs, gpsSpeedKmh, gpsAtMs, simulator, phoneConnected, overrideAtMs);
    }

    public Long getCarAtMs() {
        return carAtMs;
    }

    public Float getCarSpeedKmh() {
        return carSpeedKmh;
    }

    public Long getGpsAtMs() {
        return gpsAtMs;
    }

    public Float getGpsSpeedKmh() {
        return gpsSpeedKmh;
    }

    public Long getOverrideAtMs() {
        return overrideAtMs;
    }

    public boolean isPhoneConnected() {
        return phoneConnected;
    }

    public boolean isSimulator() {
        return simulator;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MotionInputs)) {
            return false;
        }
        MotionInputs other = (MotionInputs) o;
        // Speeds compare through Float.equals, so NaN equals NaN and 0.0f differs from -0.0f. The
        // two snapshots are equal only if all seven fields match.
        return Objects.equals(carSpeedKmh, other.carSpeedKmh)
                && Objects.equals(carAtMs, other.carAtMs)
                && Objects.equals(gpsSpeedKmh, other.gpsSpeedKmh)
                && Objects.equals(gpsAtMs, other.gpsAtMs)
                && simulator == other.simulator
                && phoneConnected == other.phoneConnected
                && Objects.equals(overrideAtMs, other.overrideAtMs);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields in the same order as equals, so equal snapshots always get equal
        // hashes.
        int result = Objects.hashCode(carSpeedKmh);
        result = result * 31 + Objects.hashCode(carAtMs);
        result = result * 31 + Objects.hashCode(gpsSpeedKmh);
        result = result * 31 + Objects.hashCode(gpsAtMs);
        result = result * 31 + Boolean.hashCode(simulator);
        result = result * 31 + Boolean.hashCode(phoneConnected);
        result = result * 31 + Objects.hashCode(overrideAtMs);
        return result;
    }

    @Override
    public String toString() {
        return "MotionInputs(carSpeedKmh=" + carSpeedKmh + ", carAtMs=" + carAtMs + ", gpsSpeedKmh=" + gpsSpeedKmh
                + ", gpsAtMs=" + gpsAtMs + ", simulator=" + simulator + ", phoneConnected=" + phoneConnected
                + ", overrideAtMs=" + overrideAtMs + ")";
    }
}
