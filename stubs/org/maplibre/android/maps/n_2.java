// Stand-in for org.maplibre.android.maps.MapLibreMap under its minified name: it holds the real (final) map and hands
// each call on; the camera, style and settings go in and come back as the maplibre stand-ins.
package org.maplibre.android.maps;

import java.util.function.Consumer;

public final class n_2 {
    public final MapLibreMap real;

    public n_2(MapLibreMap real) {
        this.real = real;
    }

    public void c(MapLibreMap.OnCameraMoveStartedListener listener) {
        real.addOnCameraMoveStartedListener(listener);
    }

    public maplibre.CameraPosition e() {
        return new maplibre.CameraPosition(real.getCameraPosition());
    }

    public void G(maplibre.CameraPosition position) {
        real.setCameraPosition(position.real);
    }

    public maplibre.Style l() {
        Style style = real.getStyle();
        return style == null ? null : new maplibre.Style(style);
    }

    public maplibre.UiSettings m() {
        return new maplibre.UiSettings(real.getUiSettings());
    }

    public void L(maplibre.Style.Builder builder, Consumer<maplibre.Style> loaded) {
        real.setStyle(builder, style -> loaded.accept(new maplibre.Style(style)));
    }
}
