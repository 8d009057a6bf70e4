// Stand-in for kotlin.collections.ArraysKt under its minified name: Q is firstOrNull, c0 joinToString$default
// (masked arguments take the library's defaults), D sort(float[]), e0 max(double[]) (maxOrThrow).
package b5;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class n_2 {
    private n_2() {
    }

    /** firstOrNull */
    public static <T> T Q(T[] items) {
        return ArraysKt.firstOrNull(items);
    }

    /** joinToString$default */
    public static String c0(byte[] items, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit,
            CharSequence truncated, Function1<? super Byte, ? extends CharSequence> transform, int mask, Object marker) {
        return ArraysKt.joinToString(items, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit, (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    /** sort */
    public static void D(float[] items) {
        ArraysKt.sort(items);
    }

    /** max */
    public static double e0(double[] items) {
        return ArraysKt.maxOrThrow(items);
    }
}
