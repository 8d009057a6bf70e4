// Stand-in for androidx.compose.runtime.ScopeUpdateScope under its minified name: a(block) is updateScope(block),
// where block is a Java lambda that casts its composer to l_2, so the composer is handed on wrapped.
package j0;

import kotlin.jvm.functions.Function2;

public class x2_2 implements androidx.compose.runtime.ScopeUpdateScope {
    private final androidx.compose.runtime.ScopeUpdateScope scope;

    x2_2(androidx.compose.runtime.ScopeUpdateScope scope) {
        this.scope = scope;
    }

    public void a(Function2 block) {
        scope.updateScope(l_2.content(block));
    }

    @Override
    public void updateScope(Function2 block) {
        a(block);
    }
}
