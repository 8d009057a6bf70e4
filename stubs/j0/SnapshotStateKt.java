// Stand-in for androidx.compose.runtime.SnapshotStateKt under its readable name: mutableStateOf$default, which
// Java can't call on the real class (the real state, so that rememberSaveable can save it), and j0.q3_2's members.
package j0;

import androidx.compose.runtime.SnapshotMutationPolicy;

public final class SnapshotStateKt extends q3_2 {
    private SnapshotStateKt() {
    }

    public static <T> androidx.compose.runtime.MutableState<T> mutableStateOf$default(T value,
            SnapshotMutationPolicy<T> policy, int defaults, Object marker) {
        return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(value,
                (defaults & 2) != 0 ? androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy() : policy);
    }
}
