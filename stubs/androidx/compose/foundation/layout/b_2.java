// Stand-in for androidx.compose.foundation.layout.BoxKt under its minified name: g is maybeCachedBoxMeasurePolicy, a
// is Box(modifier).
package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import layout.f0_2;

public final class b_2 {
    private b_2() {
    }

    public static f0_2 g(Alignment alignment, boolean propagateMinConstraints) {
        return f0_2.of(BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints));
    }

    public static void a(Modifier modifier, Composer composer, int changed) {
        BoxKt.Box(modifier, composer, changed);
    }
}
