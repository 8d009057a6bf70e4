/*
 * Compares an expected hex digest with an actual one after both are normalized by normalizeHex,
 * and reports one of four VerifyResult2 outcomes.
 */
package app.licence;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class HexDigestVerifier {
    public static final HexDigestVerifier INSTANCE = new HexDigestVerifier();
    private static final Regex HEX_64_PATTERN = new Regex("[0-9a-f]{64}");

    private HexDigestVerifier() {
    }

    public final VerifyResult2 verify(String expectedHex, String actualHex) {
        Intrinsics.checkNotNullParameter(expectedHex, "expectedHex");
        String expected = normalizeHex(expectedHex);
        // An expected value that is empty after normalization means there is nothing to check, so
        // the result is Unchecked whatever the actual value is.
        if (expected.length() == 0) {
            return VerifyResult2.Unchecked.INSTANCE;
        }
        String actual = actualHex != null ? normalizeHex(actualHex) : null;
        // A missing or empty actual value is reported before any comparison is made. Example:
        // expected "AB:CD" and actual "ab cd" both normalize to "abcd", giving Match.
        return (actual == null || actual.length() == 0) ? VerifyResult2.Absent.INSTANCE : Intrinsics.areEqual(actual, expected) ? VerifyResult2.Match.INSTANCE : VerifyResult2.Mismatch.INSTANCE;
    }

    /** Drops colons and spaces, trims and lower-cases a hex digest. */
    public final String normalizeHex(String hex) {
        Intrinsics.checkNotNullParameter(hex, "hex");
        // Locale.ROOT keeps the lower-casing independent of the device locale.
        String normalized = StringsKt.trim(StringsKt.replace(StringsKt.replace(hex, ":", "", false), " ", "", false)).toString().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(normalized, "toLowerCase(...)");
        return normalized;
    }
}
