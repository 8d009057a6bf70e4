/*
 * Converts between OfflineEntitlement and the two-layer JSON stored on disk: an inner payload JSON
 * kept as text, and an outer envelope holding that text and a base64url signature. serialize
 * builds the payload that gets signed, and wrapPayload adds the signature. parse and
 * extractSignature read the two layers back for the verifier. Optional fields are written as empty
 * strings or 0 and read back as null, so null survives a round trip.
 */
package com.calrato.e46dash.entitlement;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import org.json.JSONObject;

import app.licence.Base64Url;

public final class OfflineEntitlementCodec {
    public static final OfflineEntitlementCodec INSTANCE = new OfflineEntitlementCodec();

    private OfflineEntitlementCodec() {
    }

    /** Parse the envelope: returns (signedText, entitlement) or null on malformed/non-v2. */
    public final Pair parse(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        try {
            JSONObject root = new JSONObject(text);
            // The payload is nested as a JSON string rather than an object, so the signed text
            // survives intact and can be handed back unchanged.
            String payload = root.optString("payload", "");
            Intrinsics.checkNotNull(payload);
            if (payload.length() == 0) return null;
            JSONObject j = new JSONObject(payload);
            // Only the inner v is checked; the outer envelope's version field is not read here.
            if (j.optInt("v", 0) != 2) return null;
            if (!Intrinsics.areEqual(j.optString("product"), "pro-unlock")) return null;
            // The source must equal an enum constant's name exactly, case included; an unknown or
            // missing source rejects the whole file.
            Iterator sources = EntitlementSource.getEntries().iterator();
            Object match = null;
            while (sources.hasNext()) {
                Object candidate = sources.next();
                EntitlementSource source = ((EntitlementSource) candidate);
                if (Intrinsics.areEqual(source.name(), j.optString("source"))) {
                    match = candidate;
                    break;
                }
            }
            EntitlementSource src = (EntitlementSource) match;
            if (src == null) return null;
            String androidId = j.optString("android_id");
            Intrinsics.checkNotNullExpressionValue(androidId, "optString(...)");
            String devicePublicKey = j.optString("device_key");
            Intrinsics.checkNotNullExpressionValue(devicePublicKey, "optString(...)");
            String activationIdRaw = j.optString("activation_id");
            // Empty optional IDs become null, undoing serialize's mapping of null to an empty
            // string.
            String activationId = activationIdRaw.length() == 0 ? null : activationIdRaw;
            String organizationIdRaw = j.optString("organization_id");
            String organizationId = organizationIdRaw.length() == 0 ? null : organizationIdRaw;
            String benefitIdRaw = j.optString("benefit_id");
            String benefitId = benefitIdRaw.length() == 0 ? null : benefitIdRaw;
            long activatedAtMs = j.optLong("activated_at_ms");
            long expiresRaw = j.optLong("expires_at_ms");
            // An expiry of 0, including a missing field, means no expiry, so no entitlement can
            // expire at time 0 itself.
            Long expiresAtMs = expiresRaw == 0 ? null : expiresRaw;
            OfflineEntitlement offlineEntitlement = new OfflineEntitlement(src, androidId, devicePublicKey, activationId, organizationId, benefitId, activatedAtMs, expiresAtMs);
            // Returns the original payload text alongside the parsed object because the signature
            // covers exactly that text, not a re-serialized form.
            return TuplesKt.to(payload, offlineEntitlement);
        } catch (Exception e) {
            return null;
        }
    }

    /** Serializes the entitlement into the JSON text that gets signed. */
    public final String serialize(OfflineEntitlement e) {
        try {
            Intrinsics.checkNotNullParameter(e, "e");
            // Key names and the fixed v and product values must match what parse checks, or
            // freshly written files fail to load.
            JSONObject base = new JSONObject().put("v", 2).put("product", "pro-unlock").put("source", e.getSource().name()).put("android_id", e.getAndroidId()).put("device_key", e.getDevicePublicKey());
            String activationId = e.getActivationId();
            if (activationId == null) {
                activationId = "";
            }
            JSONObject withActivation = base.put("activation_id", activationId);
            String organizationId = e.getOrganizationId();
            if (organizationId == null) {
                organizationId = "";
            }
            JSONObject withOrganization = withActivation.put("organization_id", organizationId);
            String benefitId = e.getBenefitId();
            if (benefitId == null) {
                benefitId = "";
            }
            // A null expiry is written as 0, which parse reads back as null.
            JSONObject json = withOrganization.put("benefit_id", benefitId).put("activated_at_ms", e.getActivatedAtMs()).put("expires_at_ms", e.getExpiresAtMs() != null ? e.getExpiresAtMs().longValue() : 0L);
            String string = json.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            return string;
        } catch (Throwable t) {
            // A JSON exception from put is rethrown as-is rather than wrapped.
            throw sneakyThrow(t);
        }
    }

    /** Detached signature bytes from the outer envelope. */
    public final byte[] extractSignature(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        try {
            JSONObject root = new JSONObject(text);
            String signatureB64Url = root.optString("signature", "");
            Intrinsics.checkNotNullExpressionValue(signatureB64Url, "optString(...)");
            // Decoding happens here so the verifier receives raw bytes. A JSON error returns null;
            // otherwise the result is whatever Base64Url.decode returns.
            return Base64Url.INSTANCE.decode(signatureB64Url);
        } catch (Exception e) {
            return null;
        }
    }

    /** Wrap signed-text + sig into the on-disk envelope. */
    public final String wrapPayload(String payload, String signatureB64Url) {
        try {
            Intrinsics.checkNotNullParameter(payload, "payload");
            Intrinsics.checkNotNullParameter(signatureB64Url, "signatureB64Url");
            // The payload and signature keys are the ones parse and extractSignature read back.
            JSONObject json = new JSONObject().put("version", 2).put("payload", payload).put("signature", signatureB64Url);
            String string = json.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            return string;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception escapes without a throws
        // clause. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
