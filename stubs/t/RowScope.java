// Stand-in for androidx.compose.foundation.layout.RowScope under its hybrid name: the real one; b and
// weight$default are weight(modifier, weight, fill)$default (mask 2 leaves fill at true).
package t;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.d_2;

public interface RowScope extends androidx.compose.foundation.layout.RowScope {
    static d_2 weight$default(androidx.compose.foundation.layout.RowScope scope, Modifier modifier, float weight,
            boolean fill, int mask, Object marker) {
        return d_2.of(scope.weight(modifier, weight, (mask & 2) != 0 || fill));
    }

    static d_2 b(androidx.compose.foundation.layout.RowScope scope, Modifier modifier, float weight, boolean fill,
            int mask, Object marker) {
        return weight$default(scope, modifier, weight, fill, mask, marker);
    }
}
