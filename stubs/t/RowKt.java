// Stand-in for androidx.compose.foundation.layout.RowKt under its hybrid name: b and rowMeasurePolicy are
// rowMeasurePolicy.
package t;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;

import layout.MeasurePolicy;

public final class RowKt {
    private RowKt() {
    }

    public static MeasurePolicy rowMeasurePolicy(
            androidx.compose.foundation.layout.Arrangement.Horizontal horizontalArrangement,
            Alignment.Vertical verticalAlignment, Composer composer, int changed) {
        // The library call returns its own MeasurePolicy; this stub hands it back wrapped by
        // layout.MeasurePolicy.of instead.
        return MeasurePolicy.of(androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(horizontalArrangement,
                verticalAlignment, composer, changed));
    }

    public static MeasurePolicy b(androidx.compose.foundation.layout.Arrangement.Horizontal horizontalArrangement,
            Alignment.Vertical verticalAlignment, Composer composer, int changed) {
        return rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed);
    }
}
