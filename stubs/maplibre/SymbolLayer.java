// Stand-in for org.maplibre.android.style.layers.SymbolLayer with its minified withProperties (g): it IS the real
// layer.
package maplibre;

import org.maplibre.android.style.layers.PropertyValue;

public class SymbolLayer extends org.maplibre.android.style.layers.SymbolLayer {
    public SymbolLayer(String id, String sourceId) {
        super(id, sourceId);
    }

    public SymbolLayer g(PropertyValue<?>... properties) {
        withProperties(properties);
        return this;
    }
}
