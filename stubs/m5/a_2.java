// Stand-in for kotlin.jvm.functions.Function0 under its minified name: c() is invoke().
package m5;

public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
    R c();

    @Override
    default R invoke() {
        return c();
    }
}
