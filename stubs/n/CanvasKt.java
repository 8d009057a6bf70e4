// Stand-in for androidx.compose.foundation.CanvasKt under its hybrid name: a and Canvas are n.k_2's a (Canvas).
package n;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class CanvasKt {
    private CanvasKt() {
    }

    public static void Canvas(Modifier modifier, Function1 onDraw, Composer composer, int changed) {
        k_2.a(modifier, onDraw, composer, changed);
    }

    public static void a(Modifier modifier, Function1 onDraw, Composer composer, int changed) {
        k_2.a(modifier, onDraw, composer, changed);
    }
}
