// Stand-in for kotlin.ranges.RangesKt under its minified name: d, e and f are coerceAtLeast, g coerceAtMost,
// k, l and m coerceIn.
package s5;

import kotlin.ranges.RangesKt;

public class g_2 {
    g_2() {
    }

    /** coerceAtLeast */
    public static float d(float value, float minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }

    /** coerceAtLeast */
    public static int e(int value, int minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }

    /** coerceAtLeast */
    public static long f(long value, long minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }

    /** coerceAtMost */
    public static float g(float value, float maximum) {
        return RangesKt.coerceAtMost(value, maximum);
    }

    /** coerceIn */
    public static float k(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** coerceIn */
    public static int l(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** coerceIn */
    public static long m(long value, long minimum, long maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
