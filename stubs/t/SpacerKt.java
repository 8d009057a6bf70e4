// Stand-in for androidx.compose.foundation.layout.SpacerKt under its hybrid name: a and Spacer are Spacer.
package t;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class SpacerKt {
    private SpacerKt() {
    }

    public static void Spacer(Modifier modifier, Composer composer, int changed) {
        androidx.compose.foundation.layout.SpacerKt.Spacer(modifier, composer, changed);
    }

    public static void a(Modifier modifier, Composer composer, int changed) {
        Spacer(modifier, composer, changed);
    }
}
