/*
 * Keeps the latest and the lowest value of one measurement plus an optional text as an immutable
 * value. update returns a new instance instead of changing the current one.
 */
package app.dashboard;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PerfResult {
    public static final int $stable = 0;
    private final Float last;
    private final Float best;
    private final String extra;

    public PerfResult(Float last, Float best, String extra) {
        this.last = last;
        this.best = best;
        this.extra = extra;
    }

    /**
     * Bits 1, 2 and 4 null out last, best and extra, so mask 7 yields an entirely empty result;
     * PerfState uses that for its default slots.
     */
    public PerfResult(Float last, Float best, String extra, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : last, (mask & 2) != 0 ? null : best, (mask & 4) != 0 ? null : extra);
    }

    /**
     * Only bit value 2 is read, and it resets the text to null. The float is always used as given.
     */
    public static PerfResult update$default(PerfResult perfResult, float f, String str, int i, Object obj) {
        if ((i & 2) != 0) {
            str = null;
        }
        return perfResult.update(f, str);
    }

    public final Float getBest() {
        return this.best;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final Float getLast() {
        return this.last;
    }

    // The lowest value seen so far is kept as best.
    public final PerfResult update(float f, String str) {
        Float f2;
        Float best2 = this.best;
        // Example: with best 6.1, a value of 5.8 gives last 5.8 and best 5.8; a later 6.4 gives
        // last 6.4 with best still 5.8. A NaN never beats an existing best because the comparison
        // is false, but it becomes best when none is set yet.
        if (best2 == null || f < best2.floatValue()) {
            f2 = Float.valueOf(f);
        } else {
            f2 = this.best;
        }
        // last is always replaced, and extra is always replaced by str, even when str is null, so
        // an older text does not survive an update.
        return new PerfResult(Float.valueOf(f), f2, str);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof PerfResult)) {
                return false;
            }
            PerfResult perfResult = (PerfResult) other;
            if (!Intrinsics.areEqual((Object) this.last, (Object) perfResult.last)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.best, (Object) perfResult.best)) {
                return false;
            }
            return Intrinsics.areEqual(this.extra, perfResult.extra);
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode;
        int hashCode2;
        Float f = this.last;
        int hashCode3 = (f != null ? f.hashCode() : 0) * 31;
        Float f2 = this.best;
        if (f2 != null) {
            hashCode = f2.hashCode();
        } else {
            hashCode = 0;
        }
        int i2 = (hashCode3 + hashCode) * 31;
        String str = this.extra;
        if (str != null) {
            hashCode2 = str.hashCode();
        } else {
            hashCode2 = 0;
        }
        return i2 + hashCode2;
    }

    @Override
    public String toString() {
        return "PerfResult(last=" + this.last + ", best=" + this.best + ", extra=" + this.extra + ")";
    }
}
