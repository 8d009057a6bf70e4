// Stand-in for androidx.compose.foundation.layout.BoxKt under its hybrid name: g is maybeCachedBoxMeasurePolicy.
package t;

import androidx.compose.ui.Alignment;

import layout.MeasurePolicy;

public final class BoxKt {
    private BoxKt() {
    }

    public static MeasurePolicy g(Alignment alignment, boolean propagateMinConstraints) {
        return MeasurePolicy.of(
                androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints));
    }
}
