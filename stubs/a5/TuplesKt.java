// Stand-in for kotlin.TuplesKt under its readable name in a5: to and a are to(first, second), as an a5.Pair.
package a5;

public final class TuplesKt {
    private TuplesKt() {
    }

    public static <A, B> Pair<A, B> to(A first, B second) {
        return new Pair<>(kotlin.TuplesKt.to(first, second));
    }

    /** to */
    public static <A, B> Pair<A, B> a(A first, B second) {
        return to(first, second);
    }
}
