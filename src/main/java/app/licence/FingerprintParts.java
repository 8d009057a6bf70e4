/*
 * Immutable value type holding seven optional strings that FingerprintHasher reads through the
 * getters. equals, hashCode and toString each cover all seven fields, so two instances with the
 * same values are interchangeable, for example as map keys.
 */
package app.licence;

import kotlin.jvm.internal.Intrinsics;

/**
 * The platform facts a device fingerprint is built from, as plain strings. Any
 * part may be null; an absent part is simply left out of the fingerprint.
 */
public final class FingerprintParts {
    private final String androidId;
    private final String board;
    private final String buildFingerprint;
    private final String device;
    private final String manufacturer;
    private final String mediaDrmId;
    private final String model;

    /**
     * Argument order is androidId, buildFingerprint, board, device, manufacturer, model,
     * mediaDrmId, which matches the order FingerprintHasher adds the parts. All the arguments are
     * Strings, so a swapped pair of arguments still compiles and silently changes the fingerprint.
     */
    public FingerprintParts(String androidId, String buildFingerprint, String board, String device, String manufacturer, String model, String mediaDrmId) {
        this.androidId = androidId;
        this.buildFingerprint = buildFingerprint;
        this.board = board;
        this.device = device;
        this.manufacturer = manufacturer;
        this.model = model;
        this.mediaDrmId = mediaDrmId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FingerprintParts)) {
            return false;
        }
        FingerprintParts fingerprintParts = (FingerprintParts) other;
        // Compares all seven fields with a null-aware check, so two null fields count as equal.
        return Intrinsics.areEqual(this.androidId, fingerprintParts.androidId) && Intrinsics.areEqual(this.buildFingerprint, fingerprintParts.buildFingerprint) && Intrinsics.areEqual(this.board, fingerprintParts.board) && Intrinsics.areEqual(this.device, fingerprintParts.device) && Intrinsics.areEqual(this.manufacturer, fingerprintParts.manufacturer) && Intrinsics.areEqual(this.model, fingerprintParts.model) && Intrinsics.areEqual(this.mediaDrmId, fingerprintParts.mediaDrmId);
    }

    public final String getAndroidId() {
        return this.androidId;
    }

    public final String getBoard() {
        return this.board;
    }

    public final String getBuildFingerprint() {
        return this.buildFingerprint;
    }

    public final String getDevice() {
        return this.device;
    }

    public final String getManufacturer() {
        return this.manufacturer;
    }

    public final String getMediaDrmId() {
        return this.mediaDrmId;
    }

    public final String getModel() {
        return this.model;
    }

    /**
     * Folds the fields in constructor order with a multiplier of 31, counting a null as 0; with
     * every field null the result is 0. It uses the same fields as equals, so equal instances
     * always hash alike.
     */
    public int hashCode() {
        String androidId = this.androidId;
        int hash1 = (androidId == null ? 0 : androidId.hashCode()) * 31;
        String buildFingerprint = this.buildFingerprint;
        int hash2 = (hash1 + (buildFingerprint == null ? 0 : buildFingerprint.hashCode())) * 31;
        String board = this.board;
        int hash3 = (hash2 + (board == null ? 0 : board.hashCode())) * 31;
        String device = this.device;
        int hash4 = (hash3 + (device == null ? 0 : device.hashCode())) * 31;
        String manufacturer = this.manufacturer;
        int hash5 = (hash4 + (manufacturer == null ? 0 : manufacturer.hashCode())) * 31;
        String model = this.model;
        int hash6 = (hash5 + (model == null ? 0 : model.hashCode())) * 31;
        String mediaDrmId = this.mediaDrmId;
        return hash6 + (mediaDrmId != null ? mediaDrmId.hashCode() : 0);
    }

    public String toString() {
        // Prints every field as-is, including androidId and mediaDrmId.
        return "FingerprintParts(androidId=" + this.androidId + ", buildFingerprint=" + this.buildFingerprint + ", board=" + this.board + ", device=" + this.device + ", manufacturer=" + this.manufacturer + ", model=" + this.model + ", mediaDrmId=" + this.mediaDrmId + ')';
    }
}
