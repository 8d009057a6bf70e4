// Stand-in for kotlin.text.CharsKt under its minified name: d is digitToInt, a is checkRadix.
package v5;

import kotlin.text.CharsKt;

public final class a_2 {
    private a_2() {
    }

    /** digitToInt */
    public static int d(char c) {
        return CharsKt.digitToInt(c);
    }

    /** checkRadix */
    public static int a(int radix) {
        return CharsKt.checkRadix(radix);
    }
}
