/*
 * Pairs a code string with a pending flag and fetches a description for the code from DtcLookup on
 * demand.
 */
package app.dashboard;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Dtc {
    private final String code;
    private final boolean pending;

    public Dtc(String code, boolean pending) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
        this.pending = pending;
    }

    /**
     * Only bit value 2 is read: when set, pending falls back to false. The code has no default and
     * must still be non-null.
     */
    public Dtc(String str, boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, (i & 2) != 0 ? false : z);
    }

    public final String getCode() {
        return this.code;
    }

    /**
     * The description is looked up on every call and never stored, so it takes no part in equals,
     * hashCode or toString. Two Dtc objects with the same code and flag are equal whatever the
     * lookup returns.
     */
    public final String getDescription() {
        return DtcLookup.INSTANCE.describe(this.code);
    }

    public final boolean getPending() {
        return this.pending;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof Dtc)) {
                return false;
            }
            Dtc dtc = (Dtc) other;
            if (Intrinsics.areEqual(this.code, dtc.code) && this.pending == dtc.pending) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (this.code.hashCode() * 31) + Boolean.hashCode(this.pending);
    }

    @Override
    public String toString() {
        return "Dtc(code=" + this.code + ", pending=" + this.pending + ")";
    }
}
