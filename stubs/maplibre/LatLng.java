// Stand-in for org.maplibre.android.geometry.LatLng (final) for the file that reads it by its minified members
// (a latitude, b longitude): it holds the real one.
package maplibre;

public final class LatLng {
    public final org.maplibre.android.geometry.LatLng real;

    public LatLng(org.maplibre.android.geometry.LatLng real) {
        this.real = real;
    }

    public LatLng(double latitude, double longitude) {
        this(new org.maplibre.android.geometry.LatLng(latitude, longitude));
    }

    public double a() {
        return real.getLatitude();
    }

    public double b() {
        return real.getLongitude();
    }
}
