/*
 * Adapts a MapLibre map object to CameraStatePort, so CameraStateTransfer can move poses between
 * the live map camera and stored state. write pushes a pose into the map, and read converts the
 * map's current camera back into a CameraState.
 */
package app.map;

import a5.p_2;

import kotlin.jvm.internal.Intrinsics;

import maplibre.CameraPosition;
import maplibre.LatLng;
import org.maplibre.android.maps.n_2;

final class MapLibreCameraPort implements CameraStatePort {
    private final n_2 map;

    public MapLibreCameraPort(n_2 map) {
        Intrinsics.checkNotNullParameter(map, "map");
        this.map = map;
    }

    @Override
    public void write(CameraState cameraState) {
        Intrinsics.checkNotNullParameter(cameraState, "state");
        // Latitude/longitude, zoom, pitch and bearing feed the position builder chain in that
        // order, and the built position goes to map.G.
        this.map.G(new CameraPosition.a_2().d(new LatLng(cameraState.getLatitude(), cameraState.getLongitude())).f(cameraState.getZoom()).e(cameraState.getPitch()).a(cameraState.getBearing()).b());
    }

    @Override
    public CameraState read() {
        Object result;
        try {
            p_2.a_2 companion = p_2.o;
            CameraPosition position = this.map.e();
            Intrinsics.checkNotNullExpressionValue(position, "getCameraPosition(...)");
            LatLng target = position.target;
            // A null target yields a null pose; otherwise target.a() and target.b() supply
            // latitude and longitude, and tilt fills the pitch slot.
            result = p_2.b(target == null ? null : new CameraState(target.a(), target.b(), position.zoom, position.tilt, position.bearing));
        } catch (Throwable error) {
            p_2.a_2 companion = p_2.o;
            result = p_2.b(a5.q_2.a(error));
        }
        // A throw while reading is captured through p_2; when p_2.f flags the result, read returns
        // null instead of propagating.
        if (p_2.f(result)) {
            return null;
        }
        return (CameraState) result;
    }
}
