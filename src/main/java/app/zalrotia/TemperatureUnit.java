/*
 * Temperature units, each with a stored one-letter id, a full name and a short label carrying the
 * degree sign. Companion.fromId turns a stored id back into a constant, so stored values must use
 * the id, not a label.
 */
package app.zalrotia;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.Iterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum TemperatureUnit {
    CELSIUS("c", "Celsius", "°C"),
    FAHRENHEIT("f", "Fahrenheit", "°F");

    public static final Companion Companion;
    private static final EnumEntries<TemperatureUnit> ENTRIES;
    /**
     * Persisted key that fromId matches: "c" or "f" in lower case.
     */
    private final String id;
    private final String label;
    /**
     * Display only; fromId never compares labels.
     */
    private final String shortLabel;

    public static EnumEntries<TemperatureUnit> getEntries() {
        return ENTRIES;
    }

    TemperatureUnit(String id, String label, String shortLabel) {
        this.id = id;
        this.label = label;
        this.shortLabel = shortLabel;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getShortLabel() {
        return this.shortLabel;
    }

    public final String getId() {
        return this.id;
    }

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
        Companion = new Companion(null);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        // Unknown ids fall back to Celsius.
        public final TemperatureUnit fromId(String id) {
            Object next;
            // Scans the constants in declaration order with exact, case-sensitive equals and stops
            // at the first match.
            Iterator<TemperatureUnit> it = TemperatureUnit.getEntries().iterator();
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                if (Intrinsics.areEqual(((TemperatureUnit) next).getId(), id)) {
                    break;
                }
            }
            TemperatureUnit temperatureUnit = (TemperatureUnit) next;
            // "C", "Celsius", "°C" or null match no id and give CELSIUS, and "F" also gives
            // CELSIUS rather than FAHRENHEIT.
            return temperatureUnit == null ? TemperatureUnit.CELSIUS : temperatureUnit;
        }
    }
}
