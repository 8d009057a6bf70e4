// Stand-in for androidx.compose.runtime.RecomposeScopeImplKt under its minified name: a = updateChangedFlags.
package j0;

import androidx.compose.runtime.RecomposeScopeImplKt;

public class l2_2 {
    l2_2() {
    }

    public static int a(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
