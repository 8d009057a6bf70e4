// Stand-in for androidx.compose.runtime.saveable.RememberSaveableKt under its readable name in j0: rememberSaveable
// of a plain value (its init returns the value), the overload the Java means and javac can't pick from two.
package j0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.Saver;

import kotlin.jvm.functions.Function0;

public final class RememberSaveableKt {
    private RememberSaveableKt() {
    }

    public static Object rememberSaveable(Object[] inputs, Saver<Object, ? extends Object> saver, String key,
            Function0<? extends Object> init, Composer composer, int changed, int defaults) {
        return androidx.compose.runtime.saveable.RememberSaveableKt.<Object>rememberSaveable(inputs, saver, key, init,
                composer, changed, defaults);
    }
}
