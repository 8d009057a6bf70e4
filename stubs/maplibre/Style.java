// Stand-in for org.maplibre.android.maps.Style for the file that calls it by its minified members (a addImage,
// c addLayer, d addSource, f getLayer, g getSource, h getSourceAs; Builder.f fromJson): it holds the real style.
package maplibre;

import android.graphics.Bitmap;

import org.maplibre.android.style.sources.Source;

public final class Style {
    public final org.maplibre.android.maps.Style real;

    public Style(org.maplibre.android.maps.Style real) {
        this.real = real;
    }

    public void a(String name, Bitmap image) {
        real.addImage(name, image);
    }

    public void c(org.maplibre.android.style.layers.Layer layer) {
        real.addLayer(layer);
    }

    public void d(GeoJsonSource source) {
        real.addSource(source.real);
    }

    public Layer f(String id) {
        org.maplibre.android.style.layers.Layer layer = real.getLayer(id);
        return layer == null ? null : new Layer(layer);
    }

    public Source g(String id) {
        return real.getSource(id);
    }

    public GeoJsonSource h(String id) {
        org.maplibre.android.style.sources.GeoJsonSource source = real.getSourceAs(id);
        return source == null ? null : new GeoJsonSource(source);
    }

    public static class Builder extends org.maplibre.android.maps.Style.Builder {
        public Builder f(String json) {
            fromJson(json);
            return this;
        }
    }
}
