// Stand-in for androidx.compose.foundation.layout.ColumnScope under its minified name: the real one; b is
// weight(modifier, weight, fill)$default.
package t;

import androidx.compose.ui.Modifier;

public interface h_2 extends androidx.compose.foundation.layout.ColumnScope {
    static androidx.compose.ui.d_2 b(androidx.compose.foundation.layout.ColumnScope scope, Modifier modifier,
            float weight, boolean fill, int mask, Object marker) {
        return ColumnScope.weight$default(scope, modifier, weight, fill, mask, marker);
    }
}
