/*
 * Converts bytes to and from unpadded URL-safe Base64; decode returns null instead of throwing on
 * bad input.
 */
package app.licence;

import java.util.Base64;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class Base64Url {
    public static final Base64Url INSTANCE = new Base64Url();

    private Base64Url() {
    }

    public final String encode(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        String encodeToString = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(...)");
        return encodeToString;
    }

    public final byte[] decode(String text) {
        byte[] bArr;
        Intrinsics.checkNotNullParameter(text, "text");
        // Input that is empty or longer than 4096 characters gives null before any scan.
        if (text.length() == 0 || text.length() > 4096) {
            return null;
        }
        for (int i = 0; i < text.length(); i++) {
            char chr = text.charAt(i);
            // Allowed are A-Z, a-z, 0-9, '-', '_' and '='; the bounds '[', '{' and ':' are the
            // characters just past Z, z and 9.
            if (!('A' <= chr && chr < '[') && !('a' <= chr && chr < '{') && !('0' <= chr && chr < ':') && chr != '-' && chr != '_' && chr != '=') {
                return null;
            }
        }
        String str = StringsKt.trimEnd(text, '=');
        if (text.length() - str.length() > 2) {
            return null;
        }
        // Re-pads to a multiple of four: 'QUI' gets one '=', while a length of 5 gets three, which
        // the decoder rejects, giving null.
        String padded = (str + StringsKt.repeat("=", (4 - (str.length() % 4)) % 4));
        try {
            bArr = Base64.getUrlDecoder().decode(padded);
        } catch (IllegalArgumentException e) {
            bArr = null;
        }
        return bArr;
    }
}
