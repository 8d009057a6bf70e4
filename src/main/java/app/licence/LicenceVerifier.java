/*
 * Checks a signed licence against the seller keys given at construction and against the device it
 * runs on. The constructor keeps only seller keys that decode from Base64url and parse as EC
 * public keys, keyed by key id. verify runs its checks in a fixed order and returns the first
 * problem found: key lookup, DER shape and ECDSA signature, product id, device binding, revocation
 * of the licence and then of the device, and finally expiry.
 */
package app.licence;

import com.calrato.e46dash.licence.Licence;

import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LicenceVerifier {
    private final String productId;
    private final Map<String, ECPublicKey> sellerKeys;

    public LicenceVerifier(Map<String, String> sellerKeys, String productId) {
        Intrinsics.checkNotNullParameter(sellerKeys, "sellerKeys");
        Intrinsics.checkNotNullParameter(productId, "productId");
        this.productId = productId;
        Collection destination = new ArrayList();
        // Entries whose value fails to decode or parse are dropped without error, so a map holding
        // only bad keys leaves hasSellerKeys false.
        for (Map.Entry<String, String> entry : sellerKeys.entrySet()) {
            byte[] bytes = Base64Url.INSTANCE.decode(entry.getValue());
            a5.n_2 pair = null;
            if (bytes != null) {
                ECPublicKey eCPublicKey = EcKeyValidator.INSTANCE.parsePublicKey(bytes);
                if (eCPublicKey != null) {
                    pair = a5.u_2.a(entry.getKey(), eCPublicKey);
                }
            }
            if (pair != null) {
                destination.add(pair);
            }
        }
        this.sellerKeys = b5.k0_2.o(destination);
    }

    public LicenceVerifier() {
        this(null, null, 3, null);
    }

    public /* synthetic */ LicenceVerifier(Map map, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 1 substitutes the keys from LicencePublicKeys and bit 2 the product id; the
        // no-argument constructor passes 3 for both.
        this((i & 1) != 0 ? LicencePublicKeys.INSTANCE.getPublicKeys() : map, (i & 2) != 0 ? "e46-dash-full" : str);
    }

    public final boolean hasSellerKeys() {
        return !this.sellerKeys.isEmpty();
    }

    /**
     * Checks only the outer DER SEQUENCE header: tag 0x30, a total length of 8 to 80 bytes, and a
     * declared length equal to the bytes after the header.
     */
    private final boolean isDerSequence(byte[] bArr) {
        if (bArr.length < 8 || bArr.length > 80 || bArr[0] != 48) {
            return false;
        }
        int i = bArr[1] & 255;
        // Short form: a length byte below 128 is the length itself, as in a 72-byte array starting
        // 30 46, since 0x46 is 70.
        if (i < 128) {
            return i == bArr.length - 2;
        }
        // Long form uses one or two following bytes, big-endian: 30 81 44 followed by 68 bytes has
        // 71 bytes in all and passes.
        int i2 = bArr[1] & 127;
        if (i2 < 1 || i2 > 2 || bArr.length < i2 + 2) {
            return false;
        }
        int declaredLength = 0;
        for (int i3 = 0; i3 < i2; i3++) {
            declaredLength = (declaredLength << 8) | (bArr[i3 + 2] & 255);
        }
        return declaredLength == (bArr.length - 2) - i2;
    }

    private final boolean verifySignature(Licence licence, ECPublicKey key) {
        if (!isDerSequence(licence.getSignature())) {
            return false;
        }
        // Any exception from the provider, such as a key the algorithm rejects, is reported as a
        // bad signature.
        try {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initVerify(key);
            signature.update(licence.getSignedBytes());
            return signature.verify(licence.getSignature());
        } catch (Exception e) {
            return false;
        }
    }

    public final ValidationResult verify(Licence licence, DeviceIdentity device, long nowMs) {
        Intrinsics.checkNotNullParameter(licence, "licence");
        Intrinsics.checkNotNullParameter(device, "device");
        ECPublicKey eCPublicKey = this.sellerKeys.get(licence.getKeyId());
        if (eCPublicKey == null) {
            // An empty key map reports no seller key; otherwise the licence names a key id that is
            // not held.
            return new ValidationResult.Refused(this.sellerKeys.isEmpty() ? LicenceProblem.NO_SELLER_KEY : LicenceProblem.UNKNOWN_KEY_ID);
        }
        if (!verifySignature(licence, eCPublicKey)) {
            return new ValidationResult.Refused(LicenceProblem.BAD_SIGNATURE);
        }
        if (!Intrinsics.areEqual(licence.getPayload().getProductId(), this.productId)) {
            return new ValidationResult.Refused(LicenceProblem.WRONG_PRODUCT);
        }
        // The device passes if its key equals the licence's device key or appears in the accepted
        // keys; failing both, zero or fewer rebinds left picks the exhausted problem.
        if (!Intrinsics.areEqual(licence.getDevicePublicKey(), device.getPublicKeyBase64())) {
            List<String> acceptedKeys = licence.getPayload().getAcceptedKeys();
            boolean any = false;
            for (String key : acceptedKeys) {
                if (Intrinsics.areEqual(key, device.getPublicKeyBase64())) {
                    any = true;
                    break;
                }
            }
            if (!any) {
                return new ValidationResult.Refused(licence.getRebindsLeft() <= 0 ? LicenceProblem.REBIND_EXHAUSTED : LicenceProblem.NOT_BOUND);
            }
        }
        List<String> revokedIds = licence.getPayload().getRevokedIds();
        boolean containsLicenceId = false;
        for (String revokedId : revokedIds) {
            if (Intrinsics.areEqual(revokedId, licence.getLicenceId())) {
                containsLicenceId = true;
                break;
            }
        }
        // A revoked licence id is reported before a revoked device code when both are listed.
        if (containsLicenceId) {
            return new ValidationResult.Refused(LicenceProblem.REVOKED_LICENCE);
        }
        boolean containsDeviceCode = false;
        for (String revokedId : revokedIds) {
            if (Intrinsics.areEqual(revokedId, device.getDeviceCode())) {
                containsDeviceCode = true;
                break;
            }
        }
        if (containsDeviceCode) {
            return new ValidationResult.Refused(LicenceProblem.REVOKED_DEVICE);
        }
        Long expiresAtMs = licence.getPayload().getExpiresAtMs();
        // The expiry is exclusive: with expiresAtMs 1000, nowMs 999 is valid and 1000 is expired;
        // a null expiry never expires.
        return (expiresAtMs == null || nowMs < expiresAtMs.longValue()) ? ValidationResult.Valid.INSTANCE : new ValidationResult.Refused(LicenceProblem.EXPIRED);
    }
}
