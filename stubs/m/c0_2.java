// Stand-in for androidx.compose.animation.core.EasingKt under its minified name: c = getFastOutLinearInEasing,
// d = getLinearEasing.
package m;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;

public final class c0_2 {
    private c0_2() {
    }

    public static Easing c() {
        return EasingKt.getFastOutLinearInEasing();
    }

    public static Easing d() {
        return EasingKt.getLinearEasing();
    }
}
