// Stand-in for kotlin.jvm.functions.Function1 under its readable name in m5: the same interface as m5.l_2, so it
// is one (i(p) is invoke(p)).
package m5;

public interface Function1<P, R> extends l_2<P, R> {
}
