// Stand-in for androidx.compose.runtime.ProvidableCompositionLocal under its minified name: holds the real local
// (a local is its own key, so it is not wrapped); d = provides, and l_2.p(h2_2) consumes it.
package j0;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;

public final class h2_2 {
    public final ProvidableCompositionLocal<Object> local;

    h2_2(ProvidableCompositionLocal<Object> local) {
        this.local = local;
    }

    public ProvidedValue<Object> d(Object value) {
        return local.provides(value);
    }
}
