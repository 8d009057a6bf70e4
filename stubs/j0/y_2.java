// Stand-in for androidx.compose.runtime.CompositionLocalMap under its minified name: a wrapper that IS one and
// hands on to the real map (equal to it, so the node updaters see no change where there is none).
package j0;

import androidx.compose.runtime.CompositionLocal;

public class y_2 implements androidx.compose.runtime.CompositionLocalMap {
    final androidx.compose.runtime.CompositionLocalMap map;

    y_2(androidx.compose.runtime.CompositionLocalMap map) {
        this.map = map;
    }

    @Override
    public <T> T get(CompositionLocal<T> key) {
        return map.get(key);
    }

    @Override
    public boolean equals(Object other) {
        return map.equals(other instanceof y_2 ? ((y_2) other).map : other);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
