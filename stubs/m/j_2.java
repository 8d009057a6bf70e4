// Stand-in for androidx.compose.animation.core.AnimationSpecKt under its minified name: g = tween$default (bits 1, 2
// and 4 of defaults leave duration, delay and easing at tween's defaults).
package m;

import androidx.compose.animation.core.AnimationConstants;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;

public final class j_2 {
    private j_2() {
    }

    public static <T> TweenSpec<T> g(int durationMillis, int delayMillis, Easing easing, int defaults, Object marker) {
        return AnimationSpecKt.tween((defaults & 1) != 0 ? AnimationConstants.DefaultDurationMillis : durationMillis,
                (defaults & 2) != 0 ? 0 : delayMillis,
                (defaults & 4) != 0 ? EasingKt.getFastOutSlowInEasing() : easing);
    }
}
