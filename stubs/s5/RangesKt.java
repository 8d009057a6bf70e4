// Stand-in for kotlin.ranges.RangesKt under its readable name in s5: it takes the members of s5.g_2, the same
// class, and adds coerceIn.
package s5;

public final class RangesKt extends g_2 {
    private RangesKt() {
    }

    public static float coerceIn(float value, float minimum, float maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }
}
