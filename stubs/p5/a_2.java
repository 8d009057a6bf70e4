// Stand-in for kotlin.math.MathKt under its minified name: c is roundToInt(double).
package p5;

public final class a_2 {
    private a_2() {
    }

    /** roundToInt */
    public static int c(double x) {
        return kotlin.math.MathKt.roundToInt(x);
    }
}
