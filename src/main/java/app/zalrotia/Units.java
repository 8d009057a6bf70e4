/*
 * Holds an immutable choice of speed, volume and temperature unit, compared by value. The
 * five-argument constructor takes a bitmask: bit 1 replaces speed with KMH, bit 2 replaces volume
 * with LITRES, and bit 4 replaces temperature with CELSIUS. DEFAULT uses mask 7, so all three
 * defaults apply; it is one shared instance returned by both defaults() and Companion.defaults().
 * copy$default reads the same bits the other way round: a set bit keeps the existing field instead
 * of taking the argument.
 */
package app.zalrotia;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The units values are shown in. Defaults are km/h, litres and degrees Celsius. */
public final class Units {

    public static final int ZERO = 0;
    @NonNull private final SpeedUnit speed;

    @NonNull private final VolumeUnit volume;

    @NonNull private final TemperatureUnit temperature;

    public Units(@NonNull SpeedUnit speed,
            @NonNull VolumeUnit volume,
            @NonNull TemperatureUnit temperature) {
        this.speed = speed;
        this.volume = volume;
        this.temperature = temperature;
    }

    public Units(SpeedUnit speed,
            VolumeUnit volume,
            TemperatureUnit temperature,
            int i,
            DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 5 with MPH, GALLONS_UK and FAHRENHEIT gives KMH, GALLONS_UK and CELSIUS,
        // because bits 1 and 4 are set and bit 2 is not.
        this((i & 1) != 0 ? SpeedUnit.KMH : speed,
                (i & 2) != 0 ? VolumeUnit.LITRES : volume,
                (i & 4) != 0 ? TemperatureUnit.CELSIUS : temperature);
    }

    public static final Companion Companion = new Companion(null);
    /**
     * The nulls never reach the fields, because mask 7 replaces all three before the main
     * constructor runs.
     */
    private static final Units DEFAULT = new Units(null, null, null, 7, null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NonNull
        public final Units defaults() {
            return Units.defaults();
        }
    }

    @NonNull
    public static Units defaults() {
        return DEFAULT;
    }

    public static Units copy$default(Units units, SpeedUnit speedUnit, VolumeUnit volumeUnit,
            TemperatureUnit temperatureUnit, int i, Object obj) {
        // Example: calling it with MPH, null, null and mask 6 keeps the current volume and
        // temperature and sets speed to MPH.
        return units.copy((i & 1) != 0 ? units.speed : speedUnit,
                (i & 2) != 0 ? units.volume : volumeUnit,
                (i & 4) != 0 ? units.temperature : temperatureUnit);
    }

    @NonNull public Units copy(
            @NonNull SpeedUnit speed,
            @NonNull VolumeUnit volume,
            @NonNull TemperatureUnit temperature) {
        // Always a new instance; the receiver is unchanged because its fields are final.
        return new Units(speed, volume, temperature);
    }

    @NonNull public final SpeedUnit getSpeed() {
        return speed;
    }

    @NonNull public final TemperatureUnit getTemperature() {
        return temperature;
    }

    @NonNull public final VolumeUnit getVolume() {
        return volume;
    }

    @NonNull public String toString() {
        return "Units(speed=" + speed + ", volume=" + volume + ", temperature=" + temperature + ")";
    }

    public int hashCode() {
        // Uses the same three fields as equals, so equal unit choices hash alike.
        return (((speed.hashCode() * 31) + volume.hashCode()) * 31) + temperature.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Units)) {
            return false;
        }
        Units units = (Units) obj;
        // The fields are enum constants, so identity comparison is value comparison.
        if (speed != units.speed) {
            return false;
        }
        if (volume != units.volume) {
            return false;
        }
        return temperature == units.temperature;
    }
}
