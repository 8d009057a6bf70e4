/*
 * Immutable value holding a label, an optional value and four floats, with equality and hashing
 * over all six fields. Three getters repeat others under another name: getColdThreshold with
 * getCold, getLabelText with getLabel, and getValueOrNull with getValue. The constructor rejects a
 * null label but puts no ordering on the floats.
 */
package com.calrato.e46dash.ui;

import kotlin.jvm.internal.Intrinsics;

final class TempReading {
    private final float cold;
    private final float hi;
    private final float hot;
    private final String label;
    private final float lo;
    /**
     * Null when there is no reading; hashCode counts it as 0.
     */
    private final Float value;

    public TempReading(String label, Float value, float lo, float hi, float cold, float hot) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.value = value;
        this.lo = lo;
        this.hi = hi;
        this.cold = cold;
        this.hot = hot;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Float getValue() {
        return this.value;
    }

    public final float getLo() {
        return this.lo;
    }

    public final float getHi() {
        return this.hi;
    }

    public final float getCold() {
        return this.cold;
    }

    public final float getHot() {
        return this.hot;
    }

    public final float getColdThreshold() {
        return this.cold;
    }

    public final String getLabelText() {
        return this.label;
    }

    public final Float getValueOrNull() {
        return this.value;
    }

    public String toString() {
        return "Temp(label=" + this.label + ", value=" + this.value + ", lo=" + this.lo + ", hi=" + this.hi + ", cold=" + this.cold + ", hot=" + this.hot + ")";
    }

    public int hashCode() {
        int result = this.label.hashCode() * 31;
        Float f = this.value;
        // Combines the fields in declaration order with factor 31, using Float.hashCode, so it
        // agrees with equals.
        return ((((result + (f == null ? 0 : f.hashCode())) * 31 + Float.hashCode(this.lo)) * 31 + Float.hashCode(this.hi)) * 31
                + Float.hashCode(this.cold)) * 31 + Float.hashCode(this.hot);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TempReading)) {
            return false;
        }
        TempReading tempReading = (TempReading) other;
        // Float.compare and Float.equals treat NaN as equal to NaN and 0.0 as different from -0.0,
        // matching Float.hashCode, so equal readings always hash alike.
        if (!Intrinsics.areEqual(this.label, tempReading.label) || !Intrinsics.areEqual((Object) this.value, (Object) tempReading.value) || Float.compare(this.lo, tempReading.lo) != 0 || Float.compare(this.hi, tempReading.hi) != 0 || Float.compare(this.cold, tempReading.cold) != 0 || Float.compare(this.hot, tempReading.hot) != 0) {
            return false;
        }
        return true;
    }
}
