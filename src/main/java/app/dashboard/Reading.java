/*
 * Immutable display value of a reading: formatted value text, unit, optional sub-line and an alert
 * tone, with value-based equals and hashCode over all four fields.
 */
package app.dashboard;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Reading {
    public static final int DEFAULT_VERSION;
    private final String value;
    private final String unit;
    private final String sub;
    private final AlertLevel tone;

    /**
     * value, unit and tone must be non-null; only sub may be null.
     */
    public Reading(String value, String unit, String sub, AlertLevel tone) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(unit, "unit");
        Intrinsics.checkNotNullParameter(tone, "tone");
        this.value = value;
        this.unit = unit;
        this.sub = sub;
        this.tone = tone;
    }

    public String toString() {
        return "Reading(value=" + value + ", unit=" + unit + ", sub=" + sub + ", tone=" + tone + ")";
    }

    /**
     * Defaulting constructor: when mask has the 8 bit set, the passed tone is ignored and NORMAL
     * is used, e.g. mask 8 with any tone gives NORMAL.
     */
    public Reading(String value, String unit, String sub, AlertLevel tone, int mask, DefaultConstructorMarker marker) {
        this(value, unit, sub, (mask & 8) != 0 ? AlertLevel.NORMAL : tone);
    }

    public final AlertLevel getTone() {
        return this.tone;
    }

    public final String getSub() {
        return this.sub;
    }

    public final String getUnit() {
        return this.unit;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Reading)) {
            return false;
        }
        Reading reading = (Reading) other;
        return Intrinsics.areEqual(this.value, reading.value) && Intrinsics.areEqual(this.unit, reading.unit) && Intrinsics.areEqual(this.sub, reading.sub) && this.tone == reading.tone;
    }

    @Override
    public int hashCode() {
        int result = this.value.hashCode();
        // Standard 31-multiplier chain over value, unit, sub and tone, with a null sub
        // contributing 0 so it agrees with equals.
        int result2 = 31 * (31 * result + this.unit.hashCode()) + (this.sub == null ? 0 : this.sub.hashCode());
        return (31 * result2) + this.tone.hashCode();
    }

    static {
        DEFAULT_VERSION = 0;
    }
}
