/*
 * Immutable pair of a device's Base64url public key and its short device code, compared by value
 * over both fields. LicenceVerifier matches a licence's device key and its revocation list against
 * these two strings.
 */
package app.licence;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceIdentity {
    private final String publicKeyBase64;
    private final String deviceCode;

    public DeviceIdentity(String publicKeyBase64, String deviceCode) {
        Intrinsics.checkNotNullParameter(publicKeyBase64, "publicKeyBase64");
        Intrinsics.checkNotNullParameter(deviceCode, "deviceCode");
        this.publicKeyBase64 = publicKeyBase64;
        this.deviceCode = deviceCode;
    }

    public final String getDeviceCode() {
        return this.deviceCode;
    }

    public final String getPublicKeyBase64() {
        return this.publicKeyBase64;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        // Equal only to another DeviceIdentity whose two strings are both equal; the same object
        // short-circuits to true.
        if (this != other) {
            return (other instanceof DeviceIdentity) && Intrinsics.areEqual(this.publicKeyBase64, ((DeviceIdentity) other).publicKeyBase64) && Intrinsics.areEqual(this.deviceCode, ((DeviceIdentity) other).deviceCode);
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the two hashes as 31 times the key hash plus the code hash, over the same
        // fields that equals compares.
        int iHashCode = this.publicKeyBase64.hashCode();
        return (iHashCode * 31) + this.deviceCode.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return "DeviceIdentity(publicKeyBase64=" + this.publicKeyBase64 + ", deviceCode=" + this.deviceCode + ")";
    }
}
