/*
 * Holds a licence as its decoded payload together with the key id, the signature and the exact
 * bytes that signature covers. The device public key, licence id and rebind count are read through
 * from the payload rather than stored twice.
 */
package com.calrato.e46dash.licence;

public final class Licence {
    public static final int $stable = 8;

    private final String keyId;

    private final LicencePayload payload;

    private final byte[] signature;

    /**
     * Stored apart from the payload; getSignedBytes returns this same array, not a copy.
     */
    private final byte[] signedBytes;

    public Licence(LicencePayload payload, String keyId, byte[] signature, byte[] signedBytes) {
        this.payload = payload;
        this.keyId = keyId;
        this.signature = signature;
        this.signedBytes = signedBytes;
    }

    public final String getDevicePublicKey() {
        return this.payload.getDevicePublicKey();
    }

    public final String getKeyId() {
        return this.keyId;
    }

    public final String getLicenceId() {
        return this.payload.getLicenceId();
    }

    public final LicencePayload getPayload() {
        return this.payload;
    }

    public final int getRebindsLeft() {
        return this.payload.getRebindsLeft();
    }

    public final byte[] getSignature() {
        return this.signature;
    }

    public final byte[] getSignedBytes() {
        return this.signedBytes;
    }
}
