/*
 * Hosts a MapLibre map view inside Compose, loads the style chosen by a theme and a pack, and
 * draws a route line, a position marker and 3D-building visibility over it. MapSurface creates the
 * view once and receives the map object later through a callback, which it keeps in state.
 * Separate effects then react to that state: one loads the style when the theme or pack changes,
 * one refreshes the overlays when the route or flag changes, and one draws position fixes.
 * routeRevision ties them together, because it goes up only after a style has finished loading.
 * Failures are logged or shown through FailureFloor instead of being thrown.
 */
@file:JvmName("MapSurfaceKt")

package app.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calrato.e46dash.ui.bodyStyle
import org.maplibre.android.MapLibre
import maplibre.CameraPosition
import org.maplibre.android.maps.n_2 as MapLibreMap
import maplibre.MapView
import maplibre.Style
import maplibre.LineLayer
import maplibre.PropertyFactory
import maplibre.SymbolLayer
import maplibre.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point

/** The MapLibre box for one style, drawn over the theme background. If
 *  MapLibre or a style cannot be loaded, a message is shown instead of
 *  failing the app. */
@Composable
fun MapSurface(
    pack: MapPack,
    theme: MapStyle,
    following: Boolean,
    modifier: Modifier = Modifier,
    route: List<Pair<Double, Double>> = emptyList(),   // (lon, lat) breadcrumb
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Stays null until the async map callback fires, and every effect below returns early while it
    // is null.
    var map by remember { mutableStateOf<MapLibreMap?>(null) }
    var loadError by remember { mutableStateOf<String?>(null) }
    // Remember which style was applied so the same style is not loaded again.
    var loadedKey by remember { mutableStateOf<String?>(null) }
    // Zero means no style has finished loading yet, and the position effect waits on that.
    var routeRevision by remember { mutableIntStateOf(0) }

    // Created once per composition. A failure while creating MapLibre or the view is stored as
    // loadError, and getOrNull then yields null.
    val mapView = remember {
        runCatching {
            MapLibre.getInstance(context)
            MapView(context).apply { A(null) }
        }.onFailure { loadError = it.message ?: it.javaClass.simpleName }.getOrNull()
    }
    // Nothing after this point runs without a view, so no effects are registered and no position
    // source is started.
    if (mapView == null) {
        FailureFloor(theme, loadError, modifier)
        return
    }

    // The key is the remembered view, so this runs once when the composable enters and onDispose
    // runs once when it leaves.
    DisposableEffect(mapView) {
        mapView.E()
        mapView.D()
        // Storing the map in state recomposes the surface and starts every effect keyed on map.
        mapView.r { m ->
            m.m().H(false)
            map = m
        }
        // Teardown errors are only logged, so MapPositionSource.stop still runs and balances the
        // start call further down.
        onDispose {
            runCatching {
                mapView.C()
                mapView.F()
                mapView.B()
            }.onFailure { Log.w(TAG, "map teardown: ${it.message}") }
            MapPositionSource.stop()
        }
    }

    // Load the style whenever the map, theme or pack changes; a style that is
    // already applied is not loaded again.
    LaunchedEffect(map, theme, pack) {
        val m = map ?: return@LaunchedEffect
        // For example, theme id "night" with pack directory /packs/a gives "night|/packs/a".
        // Changing either part changes the key.
        val key = "${theme.id}|${pack.directory.absolutePath}"
        if (loadedKey == key) return@LaunchedEffect
        // The camera is saved before the swap and restored once the new style is in.
        val memo = CameraStateBox()
        // The return value is checked once the style has loaded: only when it is null and
        // following is set is a new camera position built and applied.
        val saved = CameraStateTransfer.INSTANCE.transfer(MapLibreCameraPort(m), memo)
        val doc = runCatching {
            StyleLoader.load(context, theme, pack)
        }.getOrElse {
            loadError = "This map style could not be read (${it.message ?: it.javaClass.simpleName})."
            // Clearing the key lets a later run with the same theme and pack try again.
            loadedKey = null
            return@LaunchedEffect
        }
        // The key is set before the async load finishes, so a recomposition with the same inputs
        // does not start a second load. It is cleared again on failure.
        loadedKey = key
        runCatching {
            m.L(Style.Builder().f(doc)) { loaded ->
                CameraStateTransfer.INSTANCE.transfer(memo, MapLibreCameraPort(m))
                if (saved == null && following) {
                    m.G(CameraPosition.Builder(m.e()).e(25.0).b())
                }
                applyOverlays(m, loaded, theme, following, route)
                loadError = null
                // Raising the counter reruns the overlay effect and allows position fixes to be
                // drawn.
                routeRevision += 1
            }
        }.onFailure {
            Log.w(TAG, "style swap failed: ${it.message}")
            loadError = "The map style could not be loaded (${it.message ?: it.javaClass.simpleName})."
            loadedKey = null
        }
    }

    // Overlays (3D buildings, route line) are updated whenever the route, the
    // flag or the loaded style change — all best-effort.
    LaunchedEffect(map, following, routeRevision, route) {
        val m = map ?: return@LaunchedEffect
        // A map without a loaded style has nothing to update yet.
        val s = m.l() ?: return@LaunchedEffect
        runCatching {
            // Applies the same visibility rule as applyOverlays, so toggling following updates the
            // layer without reloading the style.
            s.f("building-3d")?.f(PropertyFactory.j(if (following) "visible" else "none"))
            val source: GeoJsonSource? = s.h("e46-route")
            // The source is missing until applyOverlays has added it, and in that case the update
            // is skipped.
            source?.b(routeFeatures(route))
        }.onFailure { Log.w(TAG, "overlay update: ${it.message}") }
    }

    var autoCenter by remember { mutableStateOf(true) }
    // A camera move started by a user gesture (reason 1) drops auto-center.
    LaunchedEffect(map) {
        val m = map ?: return@LaunchedEffect
        // The listener is registered again each time the map instance changes.
        m.c { reason ->
            if (reason == 1) {
                autoCenter = false
            }
        }
        MapPositionSource.start(context)
    }

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so fixes
    // are not drawn in the background.
    val position by MapPositionSource.position.collectAsStateWithLifecycle()
    LaunchedEffect(map, position, autoCenter) {
        val m = map ?: return@LaunchedEffect
        val fix = position ?: return@LaunchedEffect
        // routeRevision is read here but is not a key of this effect. A fix that arrives before
        // the first style load is therefore drawn only on the next position or autoCenter change.
        if (routeRevision == 0) return@LaunchedEffect
        runCatching {
            val s = m.l()
            if (s != null) {
                val source: GeoJsonSource? = s.h("e46-position")
                source?.a(Feature.fromGeometry(Point.fromLngLat(fix.longitude, fix.latitude)))
                // A fix without a bearing is drawn at rotation 0.
                s.f("e46-position-marker")?.f(PropertyFactory.d((fix.bearing ?: 0.0).toFloat()))
                if (autoCenter) {
                    // When buildState returns null, the camera is left as it is.
                    CameraStateBuilder.INSTANCE.buildState(fix, MapLibreCameraPort(m).read(), true, 16.5)?.let { MapLibreCameraPort(m).write(it) }
                }
            }
        }.onFailure { Log.w(TAG, "position update: ${it.message}") }
    }

    Box(modifier.background(Color(theme.tokens.background))) {
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { mapView },
        )
        // The message covers the map, but the view stays attached so a later successful load can
        // clear it.
        loadError?.let {
            FailureFloor(theme, it, Modifier.fillMaxSize())
        }
    }
}

/**
 * Sources, layers and the icon are added only when their source id is not found. Calling this
 * again on the same style adds no duplicates.
 */
private fun applyOverlays(
    map: MapLibreMap,
    s: Style,
    style: MapStyle,
    following: Boolean,
    route: List<Pair<Double, Double>>,
) {
    runCatching {
        // 3D buildings follow the flag.
        s.f("building-3d")?.f(
            PropertyFactory.j(if (following) "visible" else "none")
        )
        // Route line.
        if (s.g("e46-route") == null) {
            // The source is seeded with the current route so the line shows as soon as the style
            // loads.
            s.d(GeoJsonSource("e46-route", routeFeatures(route)))
            s.c(
                LineLayer("e46-route-line", "e46-route").g(
                    PropertyFactory.g(style.tokens.route),
                    PropertyFactory.i(6f),
                    PropertyFactory.f("round"),
                    PropertyFactory.h("round"),
                ),
            )
        }
        // Position marker.
        if (s.g("e46-position") == null) {
            // The position source starts empty and is filled by the position effect.
            s.d(GeoJsonSource("e46-position", FeatureCollection.fromFeatures(emptyList<Feature>())))
            s.a("e46-position-icon", createPositionIcon(style))
            s.c(
                SymbolLayer("e46-position-marker", "e46-position").g(
                    PropertyFactory.c("e46-position-icon"),
                    PropertyFactory.a(true),
                    PropertyFactory.b(true),
                    PropertyFactory.e("map"),
                ),
            )
        }
    }.onFailure { Log.w(TAG, "overlays: ${it.message}") }
}

/**
 * Draws a 48-pixel arrow with its tip at (24, 4), corners at (39.36, 41.28) and (8.64, 41.28), and
 * a notch at (24, 32.64). It points up, so rotating it by the bearing turns it toward the heading.
 */
private fun createPositionIcon(style: MapStyle): Bitmap {
    val size = 48
    return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also { bitmap ->
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = style.tokens.accent.toInt()
        }
        val path = Path().apply {
            moveTo(size / 2f, 4f)
            lineTo(size * 0.82f, size * 0.86f)
            lineTo(size / 2f, size * 0.68f)
            lineTo(size * 0.18f, size * 0.86f)
            close()
        }
        canvas.drawPath(path, paint)
    }
}

/** A line needs at least two points; anything shorter gives an empty collection. */
private fun routeFeatures(route: List<Pair<Double, Double>>): FeatureCollection {
    // For example, a route with one point gives an empty collection, while [(13.4, 52.5), (13.5,
    // 52.6)] gives one LineString feature.
    if (route.size < 2) {
        return FeatureCollection.fromFeatures(emptyList<Feature>())
    }
    // Each pair is read as longitude first, then latitude.
    val points = route.map { (lon, lat) -> Point.fromLngLat(lon, lat) }
    return FeatureCollection.fromFeatures(listOf(Feature.fromGeometry(LineString.fromLngLats(points))))
}

/**
 * A null error shows the default message.
 */
@Composable
private fun FailureFloor(style: MapStyle, error: String?, modifier: Modifier = Modifier) {
    Box(modifier.background(Color(style.tokens.background)), contentAlignment = Alignment.Center) {
    Text(
        error ?: "The vector map could not start on this head unit.",
        modifier = Modifier.padding(24.dp),
        style = bodyStyle(16f, Color(style.tokens.text), FontWeight.Medium),
    )
    }
}

/**
 * Tag used for every warning logged in this file.
 */
private const val TAG = "E46Map"
