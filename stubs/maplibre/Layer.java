// Stand-in for org.maplibre.android.style.layers.Layer as a style hands it back, for its minified setProperties (f):
// it holds the real layer.
package maplibre;

import org.maplibre.android.style.layers.PropertyValue;

public final class Layer {
    public final org.maplibre.android.style.layers.Layer real;

    public Layer(org.maplibre.android.style.layers.Layer real) {
        this.real = real;
    }

    public void f(PropertyValue<?>... properties) {
        real.setProperties(properties);
    }
}
