package app.licence;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Builds a device fingerprint from [FingerprintParts]. The source is a fixed
 * prefix followed by each present part as `key=<len>:<value>` in a fixed order,
 * joined by `|`; the fingerprint is its SHA-256, base64url encoded.
 */
public final class FingerprintHasher {
    public static final FingerprintHasher INSTANCE = new FingerprintHasher();
    // 43 base64url characters: the unpadded encoding of a 32-byte digest.
    private static final Regex TOKEN_PATTERN = new Regex("[A-Za-z0-9_-]{43}");
    private FingerprintHasher() {
    }

    private static final void addPart(List list, String key, String value) {
        String trimmed;
        if (value != null) {
            trimmed = StringsKt.trim(value).toString();
        } else {
            trimmed = null;
        }
        // A null or empty part is skipped rather than written with an empty value.
        if (trimmed == null || trimmed.length() == 0) {
            return;
        }
        // The length prefix keeps the source unambiguous when a value contains '|' or '='. For
        // example, model "ABC 12" gives "model=6:ABC 12".
        list.add(key + '=' + trimmed.length() + ':' + trimmed);
    }

    /** The deterministic source string, or null when every part is absent. */
    public final String buildSource(FingerprintParts parts) {
        Intrinsics.checkNotNullParameter(parts, "parts");
        ArrayList arrayList = new ArrayList();
        // The part order is fixed; it determines the source string.
        addPart(arrayList, "android_id", parts.getAndroidId());
        addPart(arrayList, "build_fingerprint", parts.getBuildFingerprint());
        addPart(arrayList, "board", parts.getBoard());
        addPart(arrayList, "device", parts.getDevice());
        addPart(arrayList, "manufacturer", parts.getManufacturer());
        addPart(arrayList, "model", parts.getModel());
        addPart(arrayList, "mediadrm", parts.getMediaDrmId());
        if (arrayList.isEmpty()) {
            return null;
        }
        // The fixed prefix comes first, then the parts joined by '|', for example
        // "e46hw1|board=3:xyz".
        return CollectionsKt.joinToString(CollectionsKt.plus(CollectionsKt.listOf("e46hw1"), arrayList), "|", "", "", -1, "...", null);
    }

    public final String fingerprint(FingerprintParts parts) {
        Intrinsics.checkNotNullParameter(parts, "parts");
        String source = buildSource(parts);
        // When no part is present the result is null, not a hash of the bare prefix.
        if (source != null) {
            Base64Url base64Url = Base64Url.INSTANCE;
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
            byte[] bytes = source.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            // Hashes the UTF-8 bytes of the source, so equal parts always give the same
            // fingerprint.
            return base64Url.encode(Sha256Kt.sha256(bytes));
        }
        return null;
    }

    /**
     * Whether [token] has the shape of an encoded 32-byte digest: 43 base64url
     * characters whose last one leaves no stray bits.
     */
    public final boolean isWellFormed(String token) {
        // A null token is never well formed.
        return token != null && TOKEN_PATTERN.matches(token) && StringsKt.indexOf("AEIMQUYcgkosw048", StringsKt.last(token), 0, false) >= 0;
    }
}
