// Stand-in for androidx.compose.runtime.RecomposeScopeImplKt under its readable name: its member, and j0.l2_2's.
package j0;

public final class RecomposeScopeImplKt extends l2_2 {
    private RecomposeScopeImplKt() {
    }

    public static int updateChangedFlags(int flags) {
        return a(flags);
    }
}
