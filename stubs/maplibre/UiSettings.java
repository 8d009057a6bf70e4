// Stand-in for org.maplibre.android.maps.UiSettings (final) for its minified setAttributionEnabled (H): the map draws
// its own attribution chip. It holds the real settings.
package maplibre;

public final class UiSettings {
    public final org.maplibre.android.maps.UiSettings real;

    public UiSettings(org.maplibre.android.maps.UiSettings real) {
        this.real = real;
    }

    public void H(boolean enabled) {
        real.setAttributionEnabled(enabled);
    }
}
