// Stand-in for androidx.compose.runtime.CompositionLocalMap under its readable name: the same wrapper as j0.y_2.
package j0;

public final class CompositionLocalMap extends y_2 {
    CompositionLocalMap(androidx.compose.runtime.CompositionLocalMap map) {
        super(map);
    }
}
