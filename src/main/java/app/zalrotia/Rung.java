/*
 * Immutable value pairing a UsbOption step with body text, an offered flag and optional byHand
 * text, with equals, hashCode and toString over all four fields.
 */
package app.zalrotia;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Rung {

    private final String body;

    private final String byHand;

    private final boolean offered;

    private final UsbOption step;

    public Rung(UsbOption usbOption, String str, boolean z, String str2) {
        this.step = usbOption;
        this.body = str;
        this.offered = z;
        this.byHand = str2;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getByHand() {
        return this.byHand;
    }

    public final boolean getOffered() {
        return this.offered;
    }

    public final UsbOption getStep() {
        return this.step;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rung)) {
            return false;
        }
        Rung rung = (Rung) obj;
        if (this.step != rung.step) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, rung.body)) {
            return false;
        }
        if (this.offered != rung.offered) {
            return false;
        }
        return Intrinsics.areEqual(this.byHand, rung.byHand);
    }

    public int hashCode() {
        // step and body are dereferenced without null checks, so they must be non-null. Only
        // byHand may be null, and then it hashes as 0.
        int hashCode = ((this.step.hashCode() * 31 + this.body.hashCode()) * 31 + Boolean.hashCode(this.offered)) * 31;
        String str = this.byHand;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        return "Rung(step=" + this.step + ", body=" + this.body + ", offered=" + this.offered + ", byHand=" + this.byHand + ")";
    }

    public /* synthetic */ Rung(UsbOption usbOption, String str, boolean z, String str2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 8 of i selects the default for the fourth parameter, so byHand becomes null, while
        // the other three arguments are always passed through.
        this(usbOption, str, z, (i & 8) != 0 ? null : str2);
    }
}
