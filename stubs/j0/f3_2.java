// Stand-in for androidx.compose.runtime.SnapshotIntStateKt under its minified name: a = mutableIntStateOf.
package j0;

import androidx.compose.runtime.SnapshotIntStateKt;

public final class f3_2 {
    private f3_2() {
    }

    public static m1_2 a(int value) {
        return m1_2.of(SnapshotIntStateKt.mutableIntStateOf(value));
    }
}
