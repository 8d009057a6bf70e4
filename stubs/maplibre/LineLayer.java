// Stand-in for org.maplibre.android.style.layers.LineLayer with its minified withProperties (g): it IS the real layer.
package maplibre;

import org.maplibre.android.style.layers.PropertyValue;

public class LineLayer extends org.maplibre.android.style.layers.LineLayer {
    public LineLayer(String id, String sourceId) {
        super(id, sourceId);
    }

    public LineLayer g(PropertyValue<?>... properties) {
        withProperties(properties);
        return this;
    }
}
