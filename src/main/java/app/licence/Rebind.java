/*
 * Value holder of a device code, a count of rebinds left and an exhausted flag, with equality and
 * hashing over all three.
 */
package app.licence;

import kotlin.jvm.internal.Intrinsics;

public final class Rebind {
    public static final int NO_REBINDS = 0;
    public static final int $stable = 0;
    private final String deviceCode;
    /**
     * The flag is set by the constructor independently of rebindsLeft; describe reads only this
     * flag.
     */
    private final boolean exhausted;
    private final int rebindsLeft;

    public Rebind(String deviceCode, int rebindsLeft, boolean exhausted) {
        Intrinsics.checkNotNullParameter(deviceCode, "deviceCode");
        this.deviceCode = deviceCode;
        this.rebindsLeft = rebindsLeft;
        this.exhausted = exhausted;
    }

    public final boolean isExhausted() {
        return this.exhausted;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Rebind)) {
            return false;
        }
        Rebind rebind = (Rebind) other;
        if (!Intrinsics.areEqual(this.deviceCode, rebind.deviceCode)) {
            return false;
        }
        if (this.rebindsLeft != rebind.rebindsLeft) {
            return false;
        }
        return this.exhausted == rebind.exhausted;
    }

    @Override // java.lang.Object
    public int hashCode() {
        int iHashCode = this.deviceCode.hashCode();
        // Folds the three field hashes with the factor 31, over the same fields that equals
        // compares.
        return (((iHashCode * 31) + Integer.hashCode(this.rebindsLeft)) * 31) + Boolean.hashCode(this.exhausted);
    }

    @Override // java.lang.Object
    public String toString() {
        return "Rebind(deviceCode=" + this.deviceCode + ", rebindsLeft=" + this.rebindsLeft + ", exhausted=" + this.exhausted + ")";
    }
}
