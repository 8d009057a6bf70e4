// Stand-in for kotlin.jvm.functions.Function0 under its readable name in m5: the same interface as m5.a_2, so it
// is one (c() is invoke()).
package m5;

public interface Function0<R> extends a_2<R> {
}
