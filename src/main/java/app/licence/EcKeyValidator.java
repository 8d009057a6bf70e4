/*
 * Accepts an EC public key only if its SubjectPublicKeyInfo bytes parse as an EC key with a
 * 256-bit field and a 256-bit order, and also contain the P256_OID byte sequence. isValid reduces
 * parsePublicKey to a boolean. containsSequence is a plain byte search over the raw input.
 */
package app.licence;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.X509EncodedKeySpec;

import kotlin.jvm.internal.Intrinsics;

/**
 * Validates a device's EC public key given as X.509 SubjectPublicKeyInfo bytes.
 */
public final class EcKeyValidator {
    public static final EcKeyValidator INSTANCE = new EcKeyValidator();
    /**
     * Searched for as-is anywhere in the encoded key; its position within the structure is not
     * checked.
     */
    private static final byte[] P256_OID = {6, 8, 42, -122, 72, -50, 61, 3, 1, 7};

    private EcKeyValidator() {
    }

    /**
     * Tries each start offset from 0 to data.length minus pattern.length and compares byte by
     * byte. Example: data {1,2,3} with pattern {2,3} fails at offset 0 and matches at offset 1, so
     * the result is true. An empty pattern, or data shorter than the pattern, gives false.
     */
    private final boolean containsSequence(byte[] data, byte[] pattern) {
        if (pattern.length == 0 || data.length < pattern.length) {
            return false;
        }
        int length = data.length - pattern.length;
        if (length < 0) {
            return false;
        }
        int i = 0;
        outer:
        while (true) {
            int patternLength = pattern.length;
            for (int i2 = 0; i2 < patternLength; i2++) {
                if (data[i + i2] != pattern[i2]) {
                    // On a mismatch, moves to the next offset unless the last possible offset has
                    // already been tried.
                    if (i != length) {
                        i++;
                        continue outer;
                    }
                    return false;
                }
            }
            return true;
        }
    }

    public final boolean isValid(byte[] spki) {
        Intrinsics.checkNotNullParameter(spki, "spki");
        return parsePublicKey(spki) != null;
    }

    /**
     * Parses [spki] into a P-256 public key, enforcing encoded size, field size,
     * order and the P-256 OID, or returns null.
     */
    public final ECPublicKey parsePublicKey(byte[] spki) {
        Intrinsics.checkNotNullParameter(spki, "spki");
        // Inputs outside 32 to 256 bytes are rejected before any parsing is attempted.
        if (spki.length < 32 || spki.length > 256) {
            return null;
        }
        PublicKey publicKey;
        try {
            publicKey = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(spki));
            Intrinsics.checkNotNull(publicKey);
        } catch (Exception e) {
            return null;
        }
        ECPublicKey ecKey = publicKey instanceof ECPublicKey ? (ECPublicKey) publicKey : null;
        if (ecKey == null) {
            return null;
        }
        // The field-size and order checks alone would admit any 256-bit curve; the OID search
        // below is what narrows acceptance to the curve named by P256_OID.
        if (ecKey.getParams().getCurve().getField().getFieldSize() != 256) {
            return null;
        }
        if (ecKey.getParams().getOrder().bitLength() != 256) {
            return null;
        }
        if (containsSequence(spki, P256_OID)) {
            return ecKey;
        }
        return null;
    }
}
