// Stand-in for kotlin.text.StringsKt under its minified name; each member hands on to the real one. For the
// $default members a masked argument arrives as its zero value, which is the library's default (ignoreCase
// false, startIndex 0, limit 0) except where a member says otherwise.
package v5;

import java.util.List;

import kotlin.text.StringsKt;

public class p_2 {
    p_2() {
    }

    /** substringBefore$default: a masked missingDelimiterValue is the receiver */
    public static String B0(String s, char delimiter, String missing, int mask, Object marker) {
        return StringsKt.substringBefore(s, delimiter, (mask & 2) != 0 ? s : missing);
    }

    /** replace$default */
    public static String C(String s, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(s, oldChar, newChar, ignoreCase);
    }

    /** replace$default */
    public static String D(String s, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(s, oldValue, newValue, ignoreCase);
    }

    /** substringBeforeLast */
    public static String D0(String s, String delimiter, String missing) {
        return StringsKt.substringBeforeLast(s, delimiter, missing);
    }

    /** toBooleanStrictOrNull */
    public static Boolean G0(String s) {
        return StringsKt.toBooleanStrictOrNull(s);
    }

    /** startsWith$default */
    public static boolean H(String s, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(s, prefix, ignoreCase);
    }

    /** trim */
    public static CharSequence H0(CharSequence s) {
        return StringsKt.trim(s);
    }

    /** trimEnd */
    public static String I0(String s, char... chars) {
        return StringsKt.trimEnd(s, chars);
    }

    /** first */
    public static char K0(CharSequence s) {
        return StringsKt.first(s);
    }

    /** contains$default */
    public static boolean L(CharSequence s, char c, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(s, c, ignoreCase);
    }

    /** last */
    public static char L0(CharSequence s) {
        return StringsKt.last(s);
    }

    /** contains$default */
    public static boolean M(CharSequence s, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(s, other, ignoreCase);
    }

    /** take */
    public static String M0(String s, int n) {
        return StringsKt.take(s, n);
    }

    /** indexOf$default */
    public static int U(CharSequence s, char c, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.indexOf(s, c, startIndex, ignoreCase);
    }

    /** isBlank */
    public static boolean X(CharSequence s) {
        return StringsKt.isBlank(s);
    }

    /** removePrefix */
    public static String j0(String s, CharSequence prefix) {
        return StringsKt.removePrefix(s, prefix);
    }

    /** toDoubleOrNull */
    public static Double n(String s) {
        return StringsKt.toDoubleOrNull(s);
    }

    /** toIntOrNull */
    public static Integer p(String s) {
        return StringsKt.toIntOrNull(s);
    }

    /** split$default */
    public static List<String> p0(CharSequence s, char[] delimiters, boolean ignoreCase, int limit, int mask,
            Object marker) {
        return StringsKt.split(s, delimiters, ignoreCase, limit);
    }

    /** substringAfter */
    public static String t0(String s, char delimiter, String missing) {
        return StringsKt.substringAfter(s, delimiter, missing);
    }

    /** endsWith$default */
    public static boolean w(String s, String suffix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.endsWith(s, suffix, ignoreCase);
    }

    /** substringAfterLast */
    public static String y0(String s, String delimiter, String missing) {
        return StringsKt.substringAfterLast(s, delimiter, missing);
    }

    /** repeat */
    public static String z(CharSequence s, int n) {
        return StringsKt.repeat(s, n);
    }
}
