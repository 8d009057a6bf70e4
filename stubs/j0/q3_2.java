// Stand-in for androidx.compose.runtime.SnapshotStateKt under its minified name: f = mutableStateOf$default,
// c = derivedStateOf.
package j0;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;

public class q3_2 {
    q3_2() {
    }

    public static o1_2 f(Object value, SnapshotMutationPolicy<Object> policy, int defaults, Object marker) {
        // This returns a view that forwards to the runtime state, not the state itself.
        return MutableState.of(SnapshotStateKt.mutableStateOf(value,
                (defaults & 2) != 0 ? SnapshotStateKt.structuralEqualityPolicy() : policy));
    }

    public static b4_2 c(Function0<?> calculation) {
        return b4_2.of(SnapshotStateKt.derivedStateOf(calculation));
    }
}
