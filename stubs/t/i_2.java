// Stand-in for androidx.compose.foundation.layout.ColumnScopeInstance under its minified name: a is the instance, a
// t.h_2 (ColumnScope) that forwards to the real one.
package t;

public final class i_2 extends ColumnScopeInstance implements h_2 {
    public static final i_2 a = new i_2();

    private i_2() {
    }
}
