// Stand-in for androidx.compose.foundation.layout.BoxScopeInstance under its minified name: a is the instance, a
// t.b_2 (BoxScope) that forwards to the real one.
package androidx.compose.foundation.layout;

public final class d_2 extends t.BoxScopeInstance implements t.b_2 {
    public static final d_2 a = new d_2();

    private d_2() {
    }
}
