// Stand-in for androidx.compose.runtime.SnapshotStateKt under its readable name: mutableStateOf$default, which
// Java can't call on the real class, and j0.q3_2's members. The state is a j0.MutableState.
package j0;

import androidx.compose.runtime.SnapshotMutationPolicy;

public final class SnapshotStateKt extends q3_2 {
    private SnapshotStateKt() {
    }

    @SuppressWarnings("unchecked")
    public static <T> androidx.compose.runtime.MutableState<T> mutableStateOf$default(T value,
            SnapshotMutationPolicy<T> policy, int defaults, Object marker) {
        return (androidx.compose.runtime.MutableState<T>) (Object) f(value, (SnapshotMutationPolicy<Object>) policy,
                defaults, marker);
    }
}
