// Stand-in for kotlin.text.StringsKt under its readable name in v5 (files importing the real one point here for
// its minified members): it takes the members of v5.p_2, the same class, and adds the rest; each hands on.
package v5;

public final class StringsKt extends p_2 {
    private StringsKt() {
    }

    public static CharSequence trim(CharSequence s) {
        return kotlin.text.StringsKt.trim(s);
    }

    public static boolean isBlank(CharSequence s) {
        return kotlin.text.StringsKt.isBlank(s);
    }

    public static String removePrefix(String s, CharSequence prefix) {
        return kotlin.text.StringsKt.removePrefix(s, prefix);
    }

    /** startsWith */
    public static boolean F(String s, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(s, prefix, ignoreCase);
    }

    /** removeSuffix */
    public static String k0(String s, CharSequence suffix) {
        return kotlin.text.StringsKt.removeSuffix(s, suffix);
    }

    /** toLongOrNull */
    public static Long r(String s) {
        return kotlin.text.StringsKt.toLongOrNull(s);
    }

    /** substringAfterLast$default: a masked missingDelimiterValue is the receiver */
    public static String z0(String s, char delimiter, String missing, int mask, Object marker) {
        return kotlin.text.StringsKt.substringAfterLast(s, delimiter, (mask & 2) != 0 ? s : missing);
    }
}
