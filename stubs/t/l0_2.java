// Stand-in for androidx.compose.foundation.layout.SpacerKt under its minified name: a is Spacer.
package t;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class l0_2 {
    private l0_2() {
    }

    public static void a(Modifier modifier, Composer composer, int changed) {
        androidx.compose.foundation.layout.SpacerKt.Spacer(modifier, composer, changed);
    }
}
