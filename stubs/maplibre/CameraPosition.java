// Stand-in for org.maplibre.android.camera.CameraPosition (final) for the files that call its builder by its minified
// name (a_2, Builder for Kotlin): it holds the real position, whose target, zoom, tilt and bearing it shows.
package maplibre;

/**
 * Wraps a built MapLibre position and copies its target, zoom, tilt and bearing once; unlike the
 * library class, it does not override equals, so equal positions compare by identity.
 */
public final class CameraPosition {
    public final org.maplibre.android.camera.CameraPosition real;
    public final LatLng target;
    public final double zoom;
    public final double tilt;
    public final double bearing;

    public CameraPosition(org.maplibre.android.camera.CameraPosition real) {
        this.real = real;
        this.target = real.target == null ? null : new LatLng(real.target);
        this.zoom = real.zoom;
        this.tilt = real.tilt;
        this.bearing = real.bearing;
    }

    public static class a_2 {
        private final org.maplibre.android.camera.CameraPosition.Builder real;

        public a_2() {
            real = new org.maplibre.android.camera.CameraPosition.Builder();
        }

        public a_2(CameraPosition position) {
            real = new org.maplibre.android.camera.CameraPosition.Builder(position.real);
        }

        public a_2 a(double bearing) {
            real.bearing(bearing);
            return this;
        }

        public CameraPosition b() {
            return new CameraPosition(real.build());
        }

        public a_2 d(LatLng target) {
            real.target(target.real);
            return this;
        }

        public a_2 e(double tilt) {
            real.tilt(tilt);
            return this;
        }

        public a_2 f(double zoom) {
            real.zoom(zoom);
            return this;
        }
    }

    public static final class Builder extends a_2 {
        public Builder(CameraPosition position) {
            super(position);
        }
    }
}
