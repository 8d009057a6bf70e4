/*
 * Holds one snapshot of the USB side: which device is plugged in, if any, whether Android has
 * granted access to it, and how the attempt to claim its interface went. Instances are immutable
 * values. DongleStatusMapper reads the three getters in the order device, permission, claim to
 * pick the DongleState that is shown. The no-argument constructor stands for nothing plugged in.
 */
package app.zalrotia;

import java.util.Arrays;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** What one plugged in USB device seems to be, and what Android lets you do with it. */
public final class DonglePresence {

    /**
     * Null means no device is seen, and the mapper then reports ABSENT whatever the other two
     * fields hold.
     */
    @Nullable
    private final DeviceId device;
    private final boolean allowed;
    @NotNull
    private final ClaimState claim;

    /** No adapter seen. */
    public DonglePresence() {
        this(null, false, ClaimState.NOT_TRIED);
    }

    public DonglePresence(@Nullable DeviceId device, boolean allowed, @NotNull ClaimState claim) {
        this.device = device;
        this.allowed = allowed;
        this.claim = claim;
    }

    /**
     * Bit 1 of the mask replaces device with null, bit 2 replaces allowed with false, and bit 4
     * replaces claim with NOT_TRIED. For example, a mask of 5 keeps only the passed allowed value.
     */
    public /* synthetic */ DonglePresence(DeviceId deviceId, boolean z, ClaimState claimState,
                                          int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : deviceId,
                (i & 2) != 0 ? false : z,
                (i & 4) != 0 ? ClaimState.NOT_TRIED : claimState);
    }

    /**
     * Outcome of trying to claim the device's interface. The mapper turns NOT_TRIED into CHECKING,
     * CLAIMED into READY and REFUSED into HELD.
     */
    public enum ClaimState {
        NOT_TRIED,
        CLAIMED,
        REFUSED
    }

    /** One plugged in USB device, by its vendor and product ids. */
    public static final class DeviceId {

        private final int vendorId;
        private final int productId;

        public DeviceId(int vendorId, int productId) {
            this.vendorId = vendorId;
            this.productId = productId;
        }

        @NotNull
        public String toHexString() {
            // Each id is padded to at least four lowercase hex digits, so vendor 0x1a and product
            // 0x2b give "001a:002b". A value above 0xffff prints all of its digits.
            String format = String.format("%04x:%04x", Arrays.copyOf(new Object[]{
                    Integer.valueOf(this.vendorId), Integer.valueOf(this.productId)}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            return format;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DeviceId)) {
                return false;
            }
            DeviceId deviceId = (DeviceId) other;
            if (this.vendorId != deviceId.vendorId) {
                return false;
            }
            return this.productId == deviceId.productId;
        }

        @Override
        public int hashCode() {
            // Uses the same two ids that equals compares, so equal ids give equal hashes.
            return Integer.hashCode(this.vendorId) * 31 + Integer.hashCode(this.productId);
        }

        @Override
        public String toString() {
            return "DeviceId(vendorId=" + this.vendorId + ", productId=" + this.productId + ")";
        }
    }

    public final boolean isAllowed() {
        return this.allowed;
    }

    @NotNull
    public final ClaimState getClaim() {
        return this.claim;
    }

    @Nullable
    public final DeviceId getDevice() {
        return this.device;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DonglePresence)) {
            return false;
        }
        DonglePresence presence = (DonglePresence) other;
        // Two presences are equal only when device, permission and claim all match. Two null
        // devices count as equal here.
        if (!Intrinsics.areEqual(this.device, presence.device)) {
            return false;
        }
        if (this.allowed != presence.allowed) {
            return false;
        }
        return this.claim == presence.claim;
    }

    @Override
    public int hashCode() {
        DeviceId device = this.device;
        // A null device contributes 0, and each later field is folded in with the factor 31.
        return ((device == null ? 0 : device.hashCode()) * 31 + Boolean.hashCode(this.allowed)) * 31
                + this.claim.hashCode();
    }

    @Override
    public String toString() {
        return "DonglePresence(device=" + this.device + ", allowed=" + this.allowed + ", claim=" + this.claim + ")";
    }
}
