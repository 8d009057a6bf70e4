// Stand-in for org.maplibre.android.style.layers.PropertyFactory under the minified names the map calls; each hands
// on to the real factory (g takes the ARGB colour as the long the colour tokens hold).
package maplibre;

import org.maplibre.android.style.layers.PropertyValue;

/**
 * Passes each call straight on to MapLibre's PropertyFactory; only g differs, taking its colour as
 * a long.
 */
public final class PropertyFactory {
    private PropertyFactory() {
    }

    public static PropertyValue<Boolean> a(Boolean value) {
        return org.maplibre.android.style.layers.PropertyFactory.iconAllowOverlap(value);
    }

    public static PropertyValue<Boolean> b(Boolean value) {
        return org.maplibre.android.style.layers.PropertyFactory.iconIgnorePlacement(value);
    }

    public static PropertyValue<String> c(String value) {
        return org.maplibre.android.style.layers.PropertyFactory.iconImage(value);
    }

    public static PropertyValue<Float> d(Float value) {
        return org.maplibre.android.style.layers.PropertyFactory.iconRotate(value);
    }

    public static PropertyValue<String> e(String value) {
        return org.maplibre.android.style.layers.PropertyFactory.iconRotationAlignment(value);
    }

    public static PropertyValue<String> f(String value) {
        return org.maplibre.android.style.layers.PropertyFactory.lineCap(value);
    }

    /**
     * The library takes an int here; this cast keeps only the low 32 bits, so 0xFF00FF00L passes
     * as 0xFF00FF00.
     */
    public static PropertyValue<String> g(long argb) {
        return org.maplibre.android.style.layers.PropertyFactory.lineColor((int) argb);
    }

    public static PropertyValue<String> h(String value) {
        return org.maplibre.android.style.layers.PropertyFactory.lineJoin(value);
    }

    public static PropertyValue<Float> i(Float value) {
        return org.maplibre.android.style.layers.PropertyFactory.lineWidth(value);
    }

    public static PropertyValue<String> j(String value) {
        return org.maplibre.android.style.layers.PropertyFactory.visibility(value);
    }
}
