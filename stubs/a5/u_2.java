// Stand-in for kotlin.TuplesKt under its minified name: a(first, second) is to, as an a5.n_2.
package a5;

public final class u_2 {
    private u_2() {
    }

    /** to */
    public static <A, B> n_2<A, B> a(A first, B second) {
        return new n_2<>(kotlin.TuplesKt.to(first, second));
    }
}
