/*
 * Looks up string resources through ComposeResources.currentResources, passing 0 as its int
 * argument in both methods. H-guarded P and O calls bracket each lookup.
 */
package app.resources;

import j0.l_2;
import j0.o_2;

import java.util.Arrays;

public abstract class StringResources {
    public static final String getFormattedString(int i, Object[] objArr, l_2 composer, int i2) {
        if (o_2.H()) {
            o_2.P(2071230100, i2, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:46)");
        }
        // The arguments are copied with Arrays.copyOf before formatting. A null objArr throws
        // NullPointerException at objArr.length.
        String string = ComposeResources.currentResources(composer, 0).getString(i, Arrays.copyOf(objArr, objArr.length));
        if (o_2.H()) {
            o_2.O();
        }
        return string;
    }

    public static final String getString(int i, l_2 composer, int i2) {
        if (o_2.H()) {
            o_2.P(1223887937, i2, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:32)");
        }
        String string = ComposeResources.currentResources(composer, 0).getString(i);
        if (o_2.H()) {
            o_2.O();
        }
        return string;
    }
}
