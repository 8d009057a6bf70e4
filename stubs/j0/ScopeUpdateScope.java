// Stand-in for androidx.compose.runtime.ScopeUpdateScope under its readable name: the same wrapper as j0.x2_2.
package j0;

public final class ScopeUpdateScope extends x2_2 {
    ScopeUpdateScope(androidx.compose.runtime.ScopeUpdateScope scope) {
        super(scope);
    }
}
