/*
 * Validates text as a single JSON object and returns its members as key plus value span, or null
 * for any text it rejects. parse walks the members in order, reading each key with skipString and
 * readKey. Each value goes through skipValue, which dispatches on its first character to the
 * string, number, literal or bracket scanners. Values are checked for shape only and are
 * referenced by index into the input, not converted. Every scanner returns the index just past
 * what it consumed, or null on failure.
 */
package app.licence;

import java.util.ArrayList;
import java.util.List;

public final class JsonObjectParser {
    public static final JsonObjectParser INSTANCE = new JsonObjectParser();

    private JsonObjectParser() {
    }

    /**
     * Returns the index just past the close that brings depth back to zero, or null if the input
     * ends first. Strings are skipped whole, so brackets inside them are not counted, and only the
     * given open/close pair is counted. Example: "[1,[2]]" from 0 reaches depth 2 and returns to 0
     * at index 6, giving 7.
     */
    private final Integer skipBalanced(String str, int pos, char open, char close) {
        int depth = 0;
        while (pos < str.length()) {
            char charAt = str.charAt(pos);
            if (charAt == '\"') {
                Integer end = INSTANCE.skipString(str, pos);
                if (end == null) {
                    return null;
                }
                pos = end.intValue();
            } else {
                if (charAt == open) {
                    depth++;
                }
                if (charAt == close) {
                    depth--;
                    if (depth == 0) {
                        return pos + 1;
                    }
                }
                pos++;
            }
        }
        return null;
    }

    /**
     * Checks only the prefix; what follows the literal is checked by the separator test in parse.
     */
    private final Integer matchLiteral(String str, int pos, String literal) {
        if (str.startsWith(literal, pos)) {
            return Integer.valueOf(pos + literal.length());
        }
        return null;
    }

    /**
     * Accepts an optional minus, one or more digits, an optional fraction with at least one digit,
     * and an optional exponent with optional sign and at least one digit. Leading zeros are
     * accepted. Example: "-1.5e+3" from 0 returns 7.
     */
    private final Integer skipNumber(String str, int pos) {
        int exponentDigits = 0;
        if (pos < str.length() && str.charAt(pos) == '-') {
            pos++;
        }
        int digits = 0;
        while (pos < str.length()) {
            char charAt = str.charAt(pos);
            // The range test rejects anything outside '0' to '9', since ':' directly follows '9'.
            if ('0' > charAt || charAt >= ':') {
                break;
            }
            pos++;
            digits++;
        }
        if (digits == 0) {
            return null;
        }
        if (pos < str.length() && str.charAt(pos) == '.') {
            pos++;
            digits = 0;
            while (pos < str.length()) {
                char fractionChar = str.charAt(pos);
                if ('0' > fractionChar || fractionChar >= ':') {
                    break;
                }
                pos++;
                digits++;
            }
            if (digits == 0) {
                return null;
            }
        }
        if (pos < str.length() && (str.charAt(pos) == 'e' || str.charAt(pos) == 'E')) {
            int signPos = pos + 1;
            // A sign moves pos one extra step, so the next increment lands on the first exponent
            // digit.
            if (signPos < str.length() && (str.charAt(signPos) == '+' || str.charAt(signPos) == '-')) {
                pos++;
            }
            pos++;
            while (pos < str.length()) {
                char exponentChar = str.charAt(pos);
                if ('0' > exponentChar || exponentChar >= ':') {
                    break;
                }
                pos++;
                exponentDigits++;
            }
            if (exponentDigits == 0) {
                return null;
            }
        }
        return Integer.valueOf(pos);
    }

    /**
     * Strips the surrounding quotes and accepts only a non-empty name of ASCII letters, digits,
     * '_' and '-', so any escape rejects the key.
     */
    private final String readKey(String str, int start, int end) {
        String substring = str.substring(start + 1, end - 1);
        if (substring.length() == 0) {
            return null;
        }
        int length = substring.length();
        for (int i = 0; i < length; i++) {
            char charAt = substring.charAt(i);
            if (('a' > charAt || charAt >= '{') && ('A' > charAt || charAt >= '[') && ('0' > charAt || charAt >= ':') && charAt != '_' && charAt != '-') {
                return null;
            }
        }
        return substring;
    }

    private final int skipWhitespace(String str, int pos) {
        while (pos < str.length() && (str.charAt(pos) == ' ' || str.charAt(pos) == '\n' || str.charAt(pos) == '\r' || str.charAt(pos) == '\t')) {
            pos++;
        }
        return pos;
    }

    /**
     * A backslash skips the following character unexamined, and a raw control character below
     * space rejects the string. Example: for the text "a\"b" starting at 0, the escaped quote at
     * index 3 is skipped and the closing quote at index 5 gives 6.
     */
    private final Integer skipString(String str, int pos) {
        if (pos >= str.length() || str.charAt(pos) != '\"') {
            return null;
        }
        int cursor = pos + 1;
        while (cursor < str.length()) {
            char charAt = str.charAt(cursor);
            if (charAt == '\\') {
                cursor += 2;
                // A backslash as the last character pushes cursor past the end and fails.
                if (cursor > str.length()) {
                    return null;
                }
            } else {
                if (charAt == '\"') {
                    return Integer.valueOf(cursor + 1);
                }
                if (charAt < ' ') {
                    return null;
                }
                cursor++;
            }
        }
        return null;
    }

    private final Integer skipValue(String str, int pos) {
        if (pos >= str.length()) {
            return null;
        }
        char charAt = str.charAt(pos);
        if (charAt == '\"') {
            return skipString(str, pos);
        }
        if (charAt == '[') {
            return skipBalanced(str, pos, '[', ']');
        }
        if (charAt == 'f') {
            return matchLiteral(str, pos, "false");
        }
        if (charAt == 'n') {
            return matchLiteral(str, pos, "null");
        }
        if (charAt == 't') {
            return matchLiteral(str, pos, "true");
        }
        // Anything that is not an object start must be a number or is rejected; objects fall
        // through to the balanced scan.
        if (charAt != '{') {
            if (charAt != '-' && ('0' > charAt || charAt >= ':')) {
                return null;
            }
            return skipNumber(str, pos);
        }
        return skipBalanced(str, pos, '{', '}');
    }

    public final List<JsonEntry> parse(String text) {
        Integer keyEnd;
        Integer valueEnd;
        int start = skipWhitespace(text, 0);
        if (start >= text.length() || text.charAt(start) != '{') {
            return null;
        }
        int cursor = skipWhitespace(text, start + 1);
        ArrayList<JsonEntry> entries = new ArrayList<>(8);
        // An empty object must be followed by nothing but whitespace and yields an empty list.
        if (cursor < text.length() && text.charAt(cursor) == '}') {
            int end = skipWhitespace(text, cursor + 1);
            if (end == text.length()) {
                return entries;
            }
            return null;
        }
        while (true) {
            int keyStart = skipWhitespace(text, cursor);
            if (keyStart >= text.length() || text.charAt(keyStart) != '\"' || (keyEnd = skipString(text, keyStart)) == null) {
                return null;
            }
            int keyEndIndex = keyEnd.intValue();
            String key = INSTANCE.readKey(text, keyStart, keyEndIndex);
            if (key == null) {
                return null;
            }
            int colon = skipWhitespace(text, keyEndIndex);
            if (colon >= text.length() || text.charAt(colon) != ':') {
                return null;
            }
            int valueStart = skipWhitespace(text, colon + 1);
            valueEnd = INSTANCE.skipValue(text, valueStart);
            if (valueEnd == null) {
                return null;
            }
            int valueEndIndex = valueEnd.intValue();
            // Duplicate keys are all kept, in input order.
            entries.add(new JsonEntry(key, valueStart, valueEndIndex));
            cursor = skipWhitespace(text, valueEndIndex);
            if (cursor < text.length()) {
                char charAt = text.charAt(cursor);
                // After a comma the loop requires another quoted key, so a trailing comma before
                // '}' is rejected.
                if (charAt == ',') {
                    cursor++;
                } else if (charAt == '}') {
                    int end = skipWhitespace(text, cursor + 1);
                    if (end != text.length()) {
                        return null;
                    }
                    return entries;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }
}
