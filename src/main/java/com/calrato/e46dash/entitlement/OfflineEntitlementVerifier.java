/*
 * Checks a stored entitlement envelope and returns the parsed entitlement only when every gate
 * passes, otherwise null. Cheap field checks run first (device key, Android ID, expiry). Then it
 * decodes the signature and the embedded public key and verifies the payload text with ECDSA over
 * SHA-256.
 */
package com.calrato.e46dash.entitlement;

import kotlin.Pair;

import java.security.Signature;
import java.security.interfaces.ECPublicKey;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import app.licence.Base64Url;
import app.licence.EcKeyValidator;

public final class OfflineEntitlementVerifier {
    public static final OfflineEntitlementVerifier INSTANCE = new OfflineEntitlementVerifier();

    private OfflineEntitlementVerifier() {
    }

    /** Verify the outer text; returns the entitlement when all gates pass. */
    public final OfflineEntitlement verify(String text, String devicePublicKeyBase64, String androidId, long nowMs) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(devicePublicKeyBase64, "devicePublicKeyBase64");
        Intrinsics.checkNotNullParameter(androidId, "androidId");
        Pair parsed = OfflineEntitlementCodec.INSTANCE.parse(text);
        if (parsed == null) {
            return null;
        }
        String signedText = (String) parsed.component1();
        OfflineEntitlement ent = (OfflineEntitlement) parsed.component2();
        // The stored device key must be non-empty and equal to the caller's value, which ties the
        // file to this device.
        if (ent.getDevicePublicKey().length() == 0 || !Intrinsics.areEqual(ent.getDevicePublicKey(), devicePublicKeyBase64)) {
            return null;
        }
        // An empty caller Android ID skips this check, so a device with no readable ID accepts any
        // stored ID.
        if (androidId.length() > 0 && !Intrinsics.areEqual(ent.getAndroidId(), androidId)) {
            return null;
        }
        Long expiresAtMs = ent.getExpiresAtMs();
        // Expiry is exclusive: with expiresAtMs 1000, nowMs 999 passes and nowMs 1000 is rejected.
        if (expiresAtMs != null && nowMs >= expiresAtMs.longValue()) {
            return null;
        }
        byte[] sigBytes = OfflineEntitlementCodec.INSTANCE.extractSignature(text);
        if (sigBytes == null) {
            return null;
        }
        // The verification key comes from the file's own device_key, already checked above to
        // equal the caller's value.
        byte[] pubBytes = Base64Url.INSTANCE.decode(ent.getDevicePublicKey());
        if (pubBytes == null) {
            return null;
        }
        ECPublicKey ecPublic = EcKeyValidator.INSTANCE.parsePublicKey(pubBytes);
        if (ecPublic == null) {
            return null;
        }
        try {
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(ecPublic);
            byte[] bytes = signedText.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            verifier.update(bytes);
            if (!verifier.verify(sigBytes)) {
                return null;
            }
            return ent;
        } catch (Exception e) {
            return null;
        }
    }
}
