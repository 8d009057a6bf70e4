// Stand-in for androidx.collection.MutableIntObjectMap under its minified name (that class is final, so this wraps
// one): the (capacity, mask, marker) constructor is the one with defaults, g is clear.
package j;

import androidx.collection.MutableIntObjectMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class g0_2 {
    private final MutableIntObjectMap<Object> map;

    public g0_2(int capacity, int mask, DefaultConstructorMarker marker) {
        map = (mask & 1) != 0 ? new MutableIntObjectMap<>() : new MutableIntObjectMap<>(capacity);
    }

    public void g() {
        map.clear();
    }
}
