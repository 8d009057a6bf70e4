// Stand-in for androidx.compose.runtime.CompositionLocalKt under its minified name: a = CompositionLocalProvider
// (its content a Java lambda typed with l_2), d = compositionLocalOf$default.
package j0;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class x_2 {
    private x_2() {
    }

    public static void a(ProvidedValue<?> value, Function2 content, androidx.compose.runtime.Composer composer,
            int changed) {
        // The Java content is adapted so that it receives its composer wrapped as l_2.
        CompositionLocalKt.CompositionLocalProvider(value, l_2.content(content), composer, changed);
    }

    public static h2_2 d(SnapshotMutationPolicy<Object> policy, Function0<Object> defaultFactory, int defaults,
            Object marker) {
        return new h2_2(CompositionLocalKt.compositionLocalOf(
                (defaults & 1) != 0 ? SnapshotStateKt.structuralEqualityPolicy() : policy, defaultFactory));
    }
}
