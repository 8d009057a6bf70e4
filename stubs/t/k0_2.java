// Stand-in for androidx.compose.foundation.layout.RowScopeInstance under its minified name: a is the instance, a
// t.j0_2 (RowScope) that forwards to the real one.
package t;

public final class k0_2 extends RowScopeInstance implements j0_2 {
    public static final k0_2 a = new k0_2();

    private k0_2() {
    }
}
