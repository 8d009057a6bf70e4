package app.licence;

import n5.q_2;

/**
 * Pairs this unit's Base64url public key with its short device code; LicenceVerifier matches the
 * key against the licence and the code against the revoked list.
 */
public final class DeviceIdentity {
    private final String publicKeyBase64;
    private final String deviceCode;

    public DeviceIdentity(String publicKeyBase64, String deviceCode) {
        q_2.h(publicKeyBase64, "publicKeyBase64");
        q_2.h(deviceCode, "deviceCode");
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
        if (this != other) {
            // Equal only when both the key and the code match.
            return (other instanceof DeviceIdentity) && q_2.d(this.publicKeyBase64, ((DeviceIdentity) other).publicKeyBase64) && q_2.d(this.deviceCode, ((DeviceIdentity) other).deviceCode);
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        int iHashCode = this.publicKeyBase64.hashCode();
        return (iHashCode * 31) + this.deviceCode.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return "DeviceIdentity(publicKeyBase64=" + this.publicKeyBase64 + ", deviceCode=" + this.deviceCode + ")";
    }
}
