// Stand-in for androidx.compose.runtime.ComposablesKt under its minified name: a = getCurrentCompositeKeyHash,
// c = invalidApplier.
package j0;

import androidx.compose.runtime.ComposablesKt;

public class h_2 {
    h_2() {
    }

    public static int a(androidx.compose.runtime.Composer composer, int changed) {
        return ComposablesKt.getCurrentCompositeKeyHash(composer, changed);
    }

    public static void c() {
        ComposablesKt.invalidApplier();
    }
}
