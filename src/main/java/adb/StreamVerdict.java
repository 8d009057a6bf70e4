package adb;

import java.util.Objects;

/**
 * Live verdict on whether the phone picture may be streamed right now.
 *
 * <p>Every variant says whether the stream may run and gives a text for the safety screen.
 */
public sealed interface StreamVerdict
        permits StreamVerdict.Parked, StreamVerdict.Moving,
                StreamVerdict.SpeedUnknown, StreamVerdict.NoPhone {

    /** Whether the stream may run in this state. */
    boolean isAllowed();

    /** Body copy for the screen, spelling out the read and, when overridden, the override state. */
    String describe();

    /**
     * Car stopped.
     *
     * @param kmh            current speed in km/h
     * @param overrideLeftMs milliseconds left on a passenger override, or {@code null} if none active
     */
    record Parked(float kmh, Long overrideLeftMs) implements StreamVerdict {
        @Override public boolean isAllowed() { return true; }
        @Override public String describe() {
            // The override clause appears only when overrideLeftMs is non-null. ThresholdEvaluator
            // does the conversion to minutes.
            return overrideLeftMs != null
                    ? "Parked. Passenger override: " + ThresholdEvaluator.INSTANCE.toMinutesCeil(overrideLeftMs) + " min left."
                    : "Parked.";
        }
        /**
         * Only hashCode is overridden. The generated record equals still compares both components,
         * and Float.hashCode stays consistent with its float comparison.
         */
        @Override public int hashCode() {
            return Float.hashCode(kmh) * 31 + Objects.hashCode(overrideLeftMs);
        }
        @Override public String toString() {
            return "Parked(kmh=" + kmh + ", overrideLeftMs=" + overrideLeftMs + ")";
        }
    }

    /**
     * Car moving.
     *
     * @param fromGps whether the movement evidence came from GPS (else the car's own sensor)
     */
    record Moving(float kmh, boolean fromGps, Long overrideLeftMs) implements StreamVerdict {
        @Override public boolean isAllowed() { return false; }
        @Override public String describe() {
            // Math.round on a float gives an int, so 49.5 km/h shows as 50. The override clause
            // tells the passenger that an active override has no effect while moving.
            return "The car is moving (" + Math.round(kmh) + " km/h, "
                    + (fromGps ? "from GPS" : "from the car")
                    + "). The picture is off and the stream is stopped until the car is parked"
                    + (overrideLeftMs != null ? ", and a passenger override cannot unlock a moving car." : ".");
        }
        @Override public int hashCode() {
            return (Float.hashCode(kmh) * 31 + Boolean.hashCode(fromGps)) * 31 + Objects.hashCode(overrideLeftMs);
        }
        @Override public String toString() {
            return "Moving(kmh=" + kmh + ", fromGps=" + fromGps + ", overrideLeftMs=" + overrideLeftMs + ")";
        }
    }

    /** No reading from the car or the GPS tells the car's speed. */
    final class SpeedUnknown implements StreamVerdict {
        /**
         * Singleton with a private constructor. equals accepts any SpeedUnknown, and the hash is a
         * fixed constant.
         */
        public static final SpeedUnknown INSTANCE = new SpeedUnknown();
        private SpeedUnknown() { }
        /**
         * An unknown speed locks the stream just as moving does.
         */
        @Override public boolean isAllowed() { return false; }
        @Override public String describe() {
            String detail = "The app cannot tell how fast the car is going: no speed from the "
                    + "car and none from the GPS. The picture stays off until one of them reads zero.";
            return detail;
        }
        @Override public boolean equals(Object o) { return this == o || o instanceof SpeedUnknown; }
        @Override public int hashCode() { return -798831248; }
        @Override public String toString() { return "SpeedUnknown"; }
    }

    /** No phone connected. */
    final class NoPhone implements StreamVerdict {
        /**
         * Same singleton pattern as SpeedUnknown, with its own fixed hash constant.
         */
        public static final NoPhone INSTANCE = new NoPhone();
        private NoPhone() { }
        @Override public boolean isAllowed() { return false; }
        @Override public String describe() { return "No phone is connected."; }
        @Override public boolean equals(Object o) { return this == o || o instanceof NoPhone; }
        @Override public int hashCode() { return 854976672; }
        @Override public String toString() { return "NoPhone"; }
    }

}
