// Stand-in for androidx.compose.foundation.layout.RowScope under its minified name: the real one; a is weight, b
// weight(modifier, weight, fill)$default.
package t;

import androidx.compose.ui.Modifier;

public interface j0_2 extends androidx.compose.foundation.layout.RowScope {
    default androidx.compose.ui.d_2 a(Modifier modifier, float weight, boolean fill) {
        return androidx.compose.ui.d_2.of(weight(modifier, weight, fill));
    }

    static androidx.compose.ui.d_2 b(androidx.compose.foundation.layout.RowScope scope, Modifier modifier, float weight,
            boolean fill, int mask, Object marker) {
        return RowScope.weight$default(scope, modifier, weight, fill, mask, marker);
    }
}
