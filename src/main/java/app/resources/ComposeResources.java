/*
 * Reads a Context through composer.p with AndroidCompositionLocals_androidKt.g() and returns its
 * Resources. An earlier p call with f() is made and its result discarded. The P and O calls, each
 * guarded by o_2.H(), bracket the lookup.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;

import w0.AndroidCompositionLocals_androidKt;

import j0.l_2;
import j0.o_2;

public abstract class ComposeResources {

    public static final Resources currentResources(l_2 composer, int i) {
        if (o_2.H()) {
            o_2.P(1554054999, i, -1, "androidx.compose.ui.res.resources (Resources.android.kt:33)");
        }
        composer.p(AndroidCompositionLocals_androidKt.f());
        Resources resources = ((Context) composer.p(AndroidCompositionLocals_androidKt.g())).getResources();
        if (o_2.H()) {
            o_2.O();
        }
        return resources;
    }
}
