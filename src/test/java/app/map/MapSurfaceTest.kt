/*
 * Composes MapSurface in a bare ComponentActivity with a MapPack whose folder holds an empty
 * bavaria.mbtiles and a theme kept in Compose state. The map is fetched through Screen.map once
 * composition has settled. Sources and layers are inspected through Robolectric shadows:
 * properties returns a layer's property map and geoJson a source's data. The tests cover the first
 * style with route and position, a theme change that keeps the camera, a GPS fix moving the marker
 * and camera, the Pro fallback, and a pack without readable tiles.
 */
package app.map

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.test.core.app.ApplicationProvider
import app.dashboard.DashboardModel
import app.licence.LicenceRepository
import com.calrato.e46dash.Screen
import com.calrato.e46dash.entitlement.AppEntitlement
import com.calrato.e46dash.ui.ThemeSettings
import maplibre.Renderer
import map.MapAvailability
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.geojson.Feature
import org.maplibre.geojson.Point
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import java.io.File

/** The vector map's jobs on MapLibre with its renderer stood in for (stubs/maplibre/Renderer.java). */
@RunWith(RobolectricTestRunner::class)
class MapSurfaceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * An empty tile file is enough for the style to reference its path; the last test deletes it
     * to make the pack unreadable.
     */
    private val pack = MapPack(MapAvailability.folder(app).apply { mkdirs(); File(this, "bavaria.mbtiles").writeText("") })
    /**
     * Held in Compose state so setting it recomposes MapSurface with the new style.
     */
    private val theme = mutableStateOf(MapStyle.BAVARIAN_AMBER)
    /**
     * Kept so leave can take the activity through pause, stop and destroy.
     */
    private var screen: ActivityController<ComponentActivity>? = null

    /** Leaving the screen tears the map down and stops the position source; the UI dispatcher finishes its work. */
    @After
    fun leave() {
        screen?.pause()?.stop()?.destroy()
        Screen.settle(100)
    }

    private fun show(route: List<Pair<Double, Double>> = emptyList()): MapLibreMap {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { screen = it }.get()
        activity.setContent { MapSurface(pack, theme.value, following = true, Modifier.fillMaxSize(), route) }
        // Settling first lets composition run and the style load before the map is fetched.
        Screen.settle()
        return Screen.map(activity)
    }

    private fun camera(latitude: Double, longitude: Double, zoom: Double, tilt: Double, bearing: Double) =
        CameraPosition.Builder().target(LatLng(latitude, longitude)).zoom(zoom).tilt(tilt).bearing(bearing).build()

    private fun properties(map: MapLibreMap, layer: String) =
        Shadow.extract<Renderer.LayerShadow>(checkNotNull(map.style!!.getLayer(layer))).properties

    private fun geoJson(map: MapLibreMap, source: String) =
        Shadow.extract<Renderer.GeoJson>(checkNotNull(map.style!!.getSource(source))).geoJson

    @Test
    fun startsWithTheChosenStyleAndAddsRouteAndPosition() {
        theme.value = MapStyle.COASTAL_TACTICAL
        // Two route points are enough for the route source to hold a LineString.
        val map = show(route = listOf(11.5 to 48.1, 11.6 to 48.2))
        val json = map.style!!.json
        assertTrue(json, "\"name\": \"Coastal Tactical\"" in json)
        // The style must point its tiles at the pack's file by absolute path under the mbtiles
        // scheme.
        assertTrue(json, "mbtiles://" + File(pack.directory, "bavaria.mbtiles").absolutePath in json)
        assertTrue(geoJson(map, "e46-route").toString(), "LineString" in geoJson(map, "e46-route").toString())
        assertEquals("round", properties(map, "e46-route-line")["line-cap"])
        assertNotNull(map.style!!.getSource("e46-position"))
        assertEquals("e46-position-icon", properties(map, "e46-position-marker")["icon-image"])
    }

    @Test
    fun changingTheThemeReloadsTheStyleAndKeepsTheCamera() {
        val map = show()
        // The camera is set by hand so that any reset during the style reload would show as a
        // changed position.
        map.cameraPosition = camera(48.137, 11.575, 14.0, 30.0, 120.0)
        theme.value = MapStyle.WASTELAND_PHOSPHOR
        Screen.settle()
        assertTrue("\"name\": \"Wasteland Phosphor\"" in map.style!!.json)
        assertEquals(camera(48.137, 11.575, 14.0, 30.0, 120.0), map.cameraPosition)
        // Route and position layers are added again on the new style.
        assertNotNull(map.style!!.getLayer("e46-route-line"))
        assertNotNull(map.style!!.getLayer("e46-position-marker"))
    }

    @Test
    fun aPositionUpdateMovesTheMarkerAndTheFollowingCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val map = show()
        // Zoom 15 and tilt 20 must survive the fix, while target and bearing follow it.
        map.cameraPosition = camera(0.0, 0.0, 15.0, 20.0, 0.0)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.2; longitude = 11.6; speed = 12f; bearing = 75f
        })
        Screen.settle()
        assertEquals(Feature.fromGeometry(Point.fromLngLat(11.6, 48.2)), geoJson(map, "e46-position"))
        assertEquals(75f, properties(map, "e46-position-marker")["icon-rotate"])
        // The camera takes the fix's bearing of 75, the same value the marker is rotated by.
        assertEquals(camera(48.2, 11.6, 15.0, 20.0, 75.0), map.cameraPosition)
    }

    @Test
    fun aProPackWithoutProFallsBackToTheDefault() {
        // A process starts without the entitlement, so nothing is Pro.
        AppEntitlement::class.java.getDeclaredField("manager").apply { isAccessible = true }.set(null, null)
        // Clearing these fields lets the check see no entitlement, whatever earlier tests in the
        // sandbox set up.
        LicenceRepository::class.java.getDeclaredField("engine").apply { isAccessible = true }.set(null, null)
        // Started here because the fallback is read back from DashboardModel.settings; it is
        // stopped in finally.
        DashboardModel.start(app)
        try {
            ThemeSettings.INSTANCE.applyPack(MapStyle.NEON_CORRIDOR)
            assertEquals(MapStyle.BAVARIAN_AMBER, ThemeSettings.INSTANCE.pack)
            // The fallback is stored under the default pack's key as well as applied.
            assertEquals("bavarian_amber", DashboardModel.settings.mapThemePack)
            theme.value = ThemeSettings.INSTANCE.pack
            assertTrue("\"name\": \"Bavarian Amber\"" in show().style!!.json)
        } finally {
            DashboardModel.stop()
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPackWithoutTilesShowsItsMessageOnTheStyleBackground() {
        // Without the tile file the pack cannot be read, so the surface shows a message instead of
        // tiles.
        File(pack.directory, "bavaria.mbtiles").delete()
        show()
        val activity = screen!!.get()
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.any { "could not be read" in it })
        val content = Screen.draw(checkNotNull(activity.findViewById<View>(android.R.id.content)))
        // Pixel (1, 1) must equal the default style's background token, so the message sits on the
        // style background.
        assertEquals(MapStyle.BAVARIAN_AMBER.tokens.background.toInt(), content.getPixel(1, 1))
    }
}
