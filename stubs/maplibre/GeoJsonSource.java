// Stand-in for org.maplibre.android.style.sources.GeoJsonSource (final) with its minified setGeoJson overloads
// (a Feature, b FeatureCollection): it holds the real source.
package maplibre;

import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;

public final class GeoJsonSource {
    public final org.maplibre.android.style.sources.GeoJsonSource real;

    public GeoJsonSource(org.maplibre.android.style.sources.GeoJsonSource real) {
        this.real = real;
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        this(new org.maplibre.android.style.sources.GeoJsonSource(id, features));
    }

    public void a(Feature feature) {
        real.setGeoJson(feature);
    }

    public void b(FeatureCollection features) {
        real.setGeoJson(features);
    }
}
