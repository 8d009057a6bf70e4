/*
 * Immutable value holding a list of trouble codes and an optional message, with equality, hashing
 * and toString over both fields.
 */
package app.dashboard;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DtcResult {
    private final List codes;
    private final String message;

    /**
     * codes must be non-null while message may be null; the list is stored as given.
     */
    public DtcResult(List codes, String message) {
        Intrinsics.checkNotNullParameter(codes, "codes");
        this.codes = codes;
        this.message = message;
    }

    public final List getCodes() {
        return this.codes;
    }

    public final String getMessage() {
        return this.message;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DtcResult)) {
            return false;
        }
        DtcResult that = (DtcResult) other;
        return Intrinsics.areEqual(this.codes, that.codes) && Intrinsics.areEqual(this.message, that.message);
    }

    public int hashCode() {
        int result = this.codes.hashCode();
        // A null message hashes as 0, consistent with equals treating two null messages as equal.
        int result2 = (result * 31) + (this.message == null ? 0 : this.message.hashCode());
        return result2;
    }

    public String toString() {
        return "DtcResult(codes=" + this.codes + ", message=" + this.message + ")";
    }
}
