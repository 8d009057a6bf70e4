package app.crash;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

/**
 * Masks what could identify a car, its location or a licence key in crash text before it is written:
 * licence-key JSON fields and tokens of 60 or more URL-safe characters, VINs, coordinates and number
 * plates.
 */
public final class Redactor {

    public static final Redactor INSTANCE = new Redactor();

    private static final Regex LATLON_PATTERN;
    private static final Regex COORDINATE_PAIR_PATTERN;
    private static final Regex LONG_TOKEN_PATTERN;
    private static final Regex PLATE_PATTERN;
    private static final Regex SIGNATURE_JSON_PATTERN;
    private static final Regex VIN_PATTERN;

    private Redactor() {
    }

    /** Cuts {@code s} to {@code max} characters, noting how many were dropped. */
    public final String truncate(String s, int max) {
        Intrinsics.checkNotNullParameter(s, "s");
        if (s.length() <= max) {
            return s;
        }
        // The result exceeds max by the suffix. For 2500 characters and max 2000 the suffix reads
        // "… (500 more characters)".
        return StringsKt.take(s, max) + "\u2026 (" + (s.length() - max) + " more characters)";
    }

    public final String redact(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Every placeholder is lowercase and bracketed, so none of the later patterns can match an
        // earlier replacement. The JSON fields go first because their values may be shorter than
        // the 60 characters the token pattern needs.
        String withoutSignatures = SIGNATURE_JSON_PATTERN.replace(text, "[licence key]");
        String withoutTokens = LONG_TOKEN_PATTERN.replace(withoutSignatures, "[licence key]");
        String withoutVins = VIN_PATTERN.replace(withoutTokens, "[vin]");
        String withoutLatLon = LATLON_PATTERN.replace(withoutVins, "[location]");
        String withoutPairs = COORDINATE_PAIR_PATTERN.replace(withoutLatLon, "[location]");
        return PLATE_PATTERN.replace(withoutPairs, "[plate]");
    }

    static {
        // Case-insensitive, and the sign is kept in the match. "lat = -4.5" and "Longitude=52.37"
        // both become "[location]".
        LATLON_PATTERN = new Regex("\\b(?:lat|lon|lng|lati|long|latitude|longitude)\\s*=\\s*-?\\d[\\d.]*", RegexOption.IGNORE_CASE);
        // Needs at least three decimals on both sides. "52.370, 4.895" is masked; "1.5, 2.5" is
        // left alone.
        COORDINATE_PAIR_PATTERN = new Regex("-?\\b\\d{1,3}\\.\\d{3,}\\s*[,;]\\s*-?\\d{1,3}\\.\\d{3,}\\b");
        // Dots are not in the set, so dotted class names in a stack only match if a single segment
        // reaches 60 characters.
        LONG_TOKEN_PATTERN = new Regex("[A-Za-z0-9_-]{60,}");
        // Uppercase only. Shapes such as "12-ABC-345", "AB-CD-12", "AB-12-CD" and "AB CD 123" are
        // masked.
        PLATE_PATTERN = new Regex("\\b(?:\\d{1,2}-[A-Z]{3}-\\d{3}|[A-Z]{1,3}-[A-Z]{2,3}-\\d{1,4}|[A-Z]{1,3}-\\d{1,4}-[A-Z]{1,3}|[A-Z]{1,3} [A-Z]{1,3} \\d{1,4})\\b");
        SIGNATURE_JSON_PATTERN = new Regex("\"(?:sig|accepted_keys|device_public_key)\"\\s*:\\s*\"[^\"]*\"");
        // Seventeen uppercase letters or digits without I, O or Q, standing alone. A bare 17-digit
        // number matches as well.
        VIN_PATTERN = new Regex("\\b[A-HJ-NPR-Z0-9]{17}\\b");
    }
}
