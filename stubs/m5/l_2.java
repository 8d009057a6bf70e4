// Stand-in for kotlin.jvm.functions.Function1 under its minified name: i(p) is invoke(p).
package m5;

public interface l_2<P, R> extends kotlin.jvm.functions.Function1<P, R> {
    R i(P p);

    @Override
    default R invoke(P p) {
        return i(p);
    }
}
