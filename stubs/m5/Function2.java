// Stand-in for kotlin.jvm.functions.Function2 under its readable name in m5: the same interface as m5.p_2, so it
// is one.
package m5;

public interface Function2<P1, P2, R> extends p_2<P1, P2, R> {
}
