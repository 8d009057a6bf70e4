// Stand-in for androidx.compose.foundation.ScrollKt under its hybrid name: rememberScrollState, and
// verticalScroll$default (each bit set in mask, 2, 4, 8, leaves enabled, flingBehavior, reverseScrolling at their
// defaults).
package n;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ScrollKt {
    private ScrollKt() {
    }

    public static ScrollState rememberScrollState(int initial, Composer composer, int changed, int defaults) {
        return androidx.compose.foundation.ScrollKt.rememberScrollState(initial, composer, changed, defaults);
    }

    public static androidx.compose.ui.d_2 verticalScroll$default(Modifier modifier, ScrollState state, boolean enabled,
            FlingBehavior flingBehavior, boolean reverseScrolling, int mask, Object marker) {
        return androidx.compose.ui.d_2.of(androidx.compose.foundation.ScrollKt.verticalScroll(modifier, state,
                (mask & 2) != 0 || enabled, (mask & 4) != 0 ? null : flingBehavior, (mask & 8) == 0 && reverseScrolling));
    }
}
