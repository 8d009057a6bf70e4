// Stand-in for MapLibre's native renderer (libmaplibre over GL), which can't load under Robolectric: shadows named in
// src/test/resources/robolectric.properties, where org.maplibre.android is instrumented so that the other native
// calls do nothing. The GL surface is created at once and draws nothing; a style JSON counts as loaded and hands out
// its fill-extrusion layers by id; the camera stays where it is moved; sources and layers keep their ids, GeoJSON and
// properties, which tests read back.
package maplibre;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.renderer.glsurfaceview.MapLibreGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.maplibre.android.style.layers.FillExtrusionLayer;
import org.maplibre.android.style.sources.Source;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

public final class Renderer {
    private Renderer() {
    }

    /** The GL surface without a GL thread: it reports itself created once its renderer is set. */
    @Implements(value = MapLibreGLSurfaceView.class, isInAndroidSdk = false)
    public static class Surface extends ShadowSurfaceView {
        @Implementation
        protected void setRenderer(GLSurfaceView.Renderer renderer) {
            new Handler(Looper.getMainLooper()).post(() -> renderer.onSurfaceCreated(null, null));
        }

        @Implementation
        protected void setRenderMode(int renderMode) {
        }

        @Implementation
        protected void requestRender() {
        }

        @Implementation
        protected void onPause() {
        }

        @Implementation
        protected void onResume() {
        }

        @Implementation
        protected void queueEvent(Runnable event) {
        }

        @Implementation
        protected long waitForEmpty(long timeoutMillis) {
            return 0;
        }

        @Implementation
        protected void surfaceCreated(SurfaceHolder holder) {
        }

        @Implementation
        protected void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Implementation
        protected void surfaceDestroyed(SurfaceHolder holder) {
        }
    }

    /**
     * The native map: a style loads as soon as it is set, and its layers are handed out by id, the same object each time
     * until the next style; the camera starts at (0, 0), zoom 0, as the native one.
     */
    @Implements(className = "org.maplibre.android.maps.NativeMapView", isInAndroidSdk = false)
    public static class Map {
        @RealObject
        private Object real;
        private String styleJson;
        private final java.util.Map<String, org.maplibre.android.style.layers.Layer> styleLayers = new HashMap<>();
        private CameraPosition camera = new CameraPosition(new org.maplibre.android.geometry.LatLng(0, 0), 0, 0, 0);

        @Implementation
        protected void nativeSetStyleJson(String json) {
            styleJson = json;
            styleLayers.clear();
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    Method loaded = real.getClass().getDeclaredMethod("onDidFinishLoadingStyle");
                    loaded.setAccessible(true);
                    loaded.invoke(real);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }

        @Implementation
        protected String nativeGetStyleJson() {
            return styleJson;
        }

        @Implementation
        protected org.maplibre.android.style.layers.Layer nativeGetLayer(String id) {
            // An id that the style lacks is kept too (as null), so the style JSON is read once for each id.
            if (!styleLayers.containsKey(id)) styleLayers.put(id, styleLayer(id));
            return styleLayers.get(id);
        }

        /** The style's layer of that id as the native peer hands it out; only the fill-extrusion type is looked up. */
        private org.maplibre.android.style.layers.Layer styleLayer(String id) {
            try {
                JSONArray layers = new JSONObject(styleJson).getJSONArray("layers");
                for (int i = 0; i < layers.length(); i++) {
                    JSONObject layer = layers.getJSONObject(i);
                    if (id.equals(layer.getString("id")) && "fill-extrusion".equals(layer.getString("type"))) {
                        java.lang.reflect.Constructor<FillExtrusionLayer> peer =
                                FillExtrusionLayer.class.getDeclaredConstructor(long.class);
                        peer.setAccessible(true);
                        FillExtrusionLayer found = peer.newInstance(0L);
                        Shadow.<LayerShadow>extract(found).id = id;
                        return found;
                    }
                }
                return null;
            } catch (JSONException | ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        protected void nativeJumpTo(double bearing, double latitude, double longitude, double pitch, double zoom,
                double[] padding) {
            camera = new CameraPosition(new org.maplibre.android.geometry.LatLng(latitude, longitude), zoom, pitch,
                    bearing);
        }

        @Implementation
        protected CameraPosition nativeGetCameraPosition() {
            return camera;
        }
    }

    @Implements(value = Source.class, isInAndroidSdk = false)
    public static class SourceShadow {
        protected String id;

        @Implementation
        protected String nativeGetId() {
            return id;
        }
    }

    /** A GeoJSON source keeps the last Feature or FeatureCollection it was given. */
    @Implements(value = org.maplibre.android.style.sources.GeoJsonSource.class, isInAndroidSdk = false)
    public static class GeoJson extends SourceShadow {
        public Object geoJson;

        @Implementation
        protected void initialize(String id, Object options) {
            this.id = id;
        }

        @Implementation
        protected void nativeSetFeatureCollection(org.maplibre.geojson.FeatureCollection features) {
            geoJson = features;
        }

        @Implementation
        protected void nativeSetFeature(org.maplibre.geojson.Feature feature) {
            geoJson = feature;
        }
    }

    /** A layer keeps its layout and paint properties by name. */
    @Implements(value = org.maplibre.android.style.layers.Layer.class, isInAndroidSdk = false)
    public static class LayerShadow {
        protected String id;
        public final java.util.Map<String, Object> properties = new HashMap<>();

        @Implementation
        protected String nativeGetId() {
            return id;
        }

        @Implementation
        protected void nativeSetLayoutProperty(String name, Object value) {
            properties.put(name, value);
        }

        @Implementation
        protected void nativeSetPaintProperty(String name, Object value) {
            properties.put(name, value);
        }
    }

    @Implements(value = org.maplibre.android.style.layers.LineLayer.class, isInAndroidSdk = false)
    public static class Line extends LayerShadow {
        @Implementation
        protected void initialize(String id, String sourceId) {
            this.id = id;
        }
    }

    @Implements(value = org.maplibre.android.style.layers.SymbolLayer.class, isInAndroidSdk = false)
    public static class Symbol extends LayerShadow {
        @Implementation
        protected void initialize(String id, String sourceId) {
            this.id = id;
        }
    }
}
