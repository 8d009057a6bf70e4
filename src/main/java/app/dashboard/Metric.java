/*
 * Lists each value the dashboard can show, pairing every constant with the display label passed to
 * its constructor; getEntries returns the constants as a list in declaration order.
 */
package app.dashboard;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Every value there is to show, with its display [label]. */
public enum Metric {
    COOLANT("Coolant"),
    OIL("Engine oil"),
    GEARBOX("Gearbox oil"),
    INTAKE("Intake air"),
    OUTSIDE("Outside"),
    FUEL("Fuel"),
    RANGE("Range"),
    CONSUMPTION("Consumption"),
    BATTERY("Battery"),
    TRIP_KM("Trip distance"),
    TRIP_COST("Trip cost"),
    AVG_SPEED("Average speed"),
    ODOMETER("Odometer"),
    RPM("Engine speed"),
    THROTTLE("Throttle"),
    LOAD("Engine load"),
    AIR_FLOW("Air flow"),
    TIMING("Ignition advance"),
    FUEL_TRIM("Fuel trim"),
    SLIP("Converter slip"),
    TYRES("Tyres");

    private final String label;

    Metric(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    public static EnumEntries<Metric> getEntries() {
        return ENTRIES;
    }

    /**
     * Built from values() after all constants are constructed, so entries run in declaration order
     * from COOLANT to TYRES.
     */
    private static final EnumEntries<Metric> ENTRIES = EnumEntriesKt.enumEntries(values());
}
