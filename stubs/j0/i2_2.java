// Stand-in for androidx.compose.runtime.ProvidedValue under its minified name: i = $stable.
package j0;

import androidx.compose.runtime.ProvidedValue;

public final class i2_2 {
    public static final int i = ProvidedValue.$stable;

    private i2_2() {
    }
}
