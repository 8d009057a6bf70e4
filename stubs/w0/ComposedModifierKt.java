// Stand-in for androidx.compose.ui.ComposedModifierKt under its real name, for files that call its minified member:
// e is materializeModifier (as androidx.compose.ui.c_2.e).
package w0;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.c_2;
import androidx.compose.ui.d_2;

public final class ComposedModifierKt {
    private ComposedModifierKt() {
    }

    public static d_2 e(Composer composer, Modifier modifier) {
        return c_2.e(composer, modifier);
    }
}
