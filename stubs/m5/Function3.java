// Stand-in for kotlin.jvm.functions.Function3 under its readable name in m5: the same interface as m5.q_2, so it
// is one (f(a, b, c) is invoke(a, b, c)).
package m5;

public interface Function3<P1, P2, P3, R> extends q_2<P1, P2, P3, R> {
}
