/*
 * Drives the SETUP section of MainActivity through its semantics tree. Each test launches on
 * SETUP, opens a panel by clicking its title, and then checks either the screen's texts or the
 * shared object the panel writes to: VehicleSettings, DashboardModel, TyreMonitor, ThemeSettings,
 * CrashReports or AppEntitlement. The @Before hook resets the selection and the flag, which
 * outlive a test, and the @After hook takes the last shown activity out of composition. Panels
 * that fetch over the network are pointed at a local FuelPriceServer through system properties,
 * and those properties are cleared in finally blocks.
 */
package com.calrato.e46dash.ui

import android.app.ActivityManager
import android.app.Application
import android.content.pm.ConfigurationInfo
import android.hardware.usb.UsbManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.crash.CrashReports
import app.dashboard.DashboardModel
import app.dashboard.Metric
import app.dashboard.TripStore
import app.dashboard.VehicleSettings
import app.map.MapStyle
import app.tyre.TyreMonitor
import app.tyre.TyreReading
import app.tyre.Wheel
import car.SimulatedCar
import com.calrato.e46dash.MainActivity
import com.calrato.e46dash.Screen
import com.calrato.e46dash.entitlement.AppEntitlement
import com.calrato.e46dash.entitlement.BaseEntitlementManager
import com.calrato.e46dash.entitlement.DashUpdateChecker
import com.calrato.e46dash.entitlement.EntitlementSource
import com.calrato.e46dash.entitlement.EntitlementState
import fuelprices.FuelPriceServer
import kotlinx.coroutines.flow.MutableStateFlow
import map.MapAvailability
import maplibre.Renderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import java.nio.file.Path

/** The SETUP section through MainActivity: the list of settings, each panel, and the panels' jobs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class SettingsScreenTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Past the first run's wizard and the boot splash. */
    private var shown: MainActivity? = null

    private fun start(): MainActivity = Screen.launch("SETUP").also {
        shown = it
        BusyFlag.instance.clearFlag()
        GaugeVisibility.INSTANCE.hide()
        Screen.settle()
    }

    /**
     * Launches the screen and taps the title of [section] in the list.
     */
    private fun open(section: String): MainActivity = start().also { Screen.click(it, section) }

    private fun MainActivity.shows(text: String) = text in Screen.texts(this)

    /** Types [text] into the field labelled [label]. */
    private fun MainActivity.type(label: String, text: String) {
        // The label may sit in a child of the field node rather than on the node itself, so the
        // whole subtree is searched.
        fun SemanticsNode.holds(text: String): Boolean =
            config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || children.any { it.holds(text) }
        // first() throws if no editable node holds [label].
        val field = Screen.nodes(this).first { n -> n.config.getOrNull(SemanticsActions.SetText) != null && n.holds(label) }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        Screen.settle()
    }

    @Before
    fun atTheList() {
        // These singletons outlive a test: a null selection opens the list, and the flag starts at
        // false so that a test can see it turn true.
        DashFlows.INSTANCE.selectionFlow.value = null
        FlagHolder.INSTANCE.flag.value = false
    }

    @After
    fun leave() = Screen.leave(shown)

    @Test
    fun openingASectionShowsItsPanel() {
        val activity = start()
        // linkedMapOf keeps the insertion order, so sections are opened in the order listed, and
        // each line is a text that only its own panel shows.
        val panels = linkedMapOf(
            "Car data" to "Connection to the car", "Phone" to "Phone · Android Auto", "Vehicle" to "Pick your BMW", "Values" to "Fuel price",
            "Warnings" to "What the app watches", "Tyres" to "Sensors heard", "Look" to "Screen design",
            "Start-up" to "On boot", "DS2 console" to "BMW DS2 console", "Crash reports" to "Keep reports",
            "Licence" to "Device code", "About" to "Credits",
        )
        for ((section, line) in panels) {
            Screen.click(activity, section)
            assertTrue("$section: ${Screen.texts(activity)}", activity.shows(line))
            // Back at the list, "Crash reports" is visible again as an entry, and the panel's line
            // must be gone.
            Screen.click(activity, "\u2039 All settings")
            assertTrue(activity.shows("Crash reports") && !activity.shows(line))
        }
    }

    @Test
    fun theChosenCarDataSourceIsStoredAndStartsAgainAtTheNextStart() {
        Screen.click(open("Car data"), "USB cable (K+DCAN)")
        // The model is stopped and the screen left, so the next launch reads the stored source
        // instead of one still running.
        DashboardModel.stop()
        Screen.leave(shown)
        assertEquals("usb", VehicleSettings(app).currentProfile.adapter.kind)
        // The DRIVE launch must start the USB source from the stored setting alone.
        shown = Screen.launch("DRIVE")
        assertTrue(DashboardModel.isUsb)
    }

    @Test
    fun aValueSlotChangeReachesTheDrivePage() {
        val activity = open("Values")
        // Tapping the first slot's current value "Coolant" opens the picker, and "Engine oil"
        // replaces it in slot 0. Afterwards "Close" is absent, so the picker has shut.
        Screen.click(activity, "Coolant")
        Screen.click(activity, "Engine oil")
        assertEquals(Metric.OIL, DashboardModel.chosenMetrics.value[0])
        assertTrue(activity.shows("Engine oil") && !activity.shows("Close"))
    }

    @Test
    fun todaysRealPriceShowsThePriceFetchedForTheRegion() = FuelPriceServer(0, Path.of("stubs/fuelprices/prices.txt")).use {
        System.setProperty("e46dash.fuelPriceBase", "http://127.0.0.1:${it.port()}")
        try {
            val activity = open("Values")
            Screen.click(activity, "Today's real price")
            Screen.click(activity, "Netherlands")
            // This polls up to 100 times, each a 100 ms settle plus a 100 ms sleep, because the
            // fetched price arrives in its own time.
            repeat(100) { if (!activity.shows("\u20ac 1.975")) Screen.settle(100).also { Thread.sleep(100) } }
            assertTrue(Screen.texts(activity).toString(), activity.shows("\u20ac 1.975"))
        } finally {
            System.clearProperty("e46dash.fuelPriceBase")
        }
    }

    @Test
    fun aReleaseTheStartFoundShowsUnderTheVersionUntilDismissed() {
        val manifest = java.io.File.createTempFile("version", ".txt").apply {
            // The server is given this file, which names the /version.json path and its body with
            // versionCode 2 and versionName 1.1.
            writeText("/version.json {\"versionCode\": 2, \"versionName\": \"1.1\", \"apkUrl\": \"http://127.0.0.1/e46dash.apk\"}")
        }
        FuelPriceServer(0, manifest.toPath()).use {
            System.setProperty("e46dash.updateManifest", "http://127.0.0.1:${it.port()}/version.json")
            try {
                val activity = start()
                // Waits up to 10 s for the check made at start to leave a pending release.
                repeat(100) { if (DashUpdateChecker.pending(app) == null) Thread.sleep(100) }
                Screen.click(activity, "About")
                assertTrue(Screen.texts(activity).toString(), activity.shows("Version 1.1 is available.") && activity.shows("Download"))
                Screen.click(activity, "Dismiss")
                // Dismiss must both hide the notice and clear the pending release.
                assertTrue(!activity.shows("Version 1.1 is available.") && DashUpdateChecker.pending(app) == null)
            } finally {
                System.clearProperty("e46dash.updateManifest")
            }
        }
    }

    @Test
    fun theTyresPanelGivesAHeardSensorAWheel() {
        // The readings flow is cast to its mutable type, so a heard sensor can be set directly;
        // its 215 appears on screen as 2.15.
        @Suppress("UNCHECKED_CAST")
        (TyreMonitor.getReadingsByAddress() as MutableStateFlow<Map<String, TyreReading>>).value =
            mapOf("A1:B2:C3:D4:E5:F6" to TyreReading("A1:B2:C3:D4:E5:F6", 1, 215f, 20f, 90, false, System.currentTimeMillis()))
        val activity = open("Tyres")
        // Tapping RL gives the heard sensor to the rear-left wheel.
        Screen.click(activity, "RL")
        assertEquals("A1:B2:C3:D4:E5:F6", TyreMonitor.instance.addressFlow.value[Wheel.RL])
        assertTrue(activity.shows("2.15"))
    }

    @Test
    fun aProMapPackWithoutProOpensTheUnlockScreenInstead() {
        val activity = open("Look")
        Screen.click(activity, "Classic")
        assertEquals(DesignStyle.CLASSIC, ThemeSettings.INSTANCE.design)
        // Without Pro, PRO does not take effect: the flag, reset to false before the test, turns
        // true, and the pack stays at BAVARIAN_AMBER.
        Screen.click(activity, "PRO")
        assertEquals(true, FlagHolder.INSTANCE.flag.value)
        assertEquals(MapStyle.BAVARIAN_AMBER, ThemeSettings.INSTANCE.pack)
    }

    @Test
    fun threeDBuildingsAsLookStoresThemShowOnDrivesNeonCorridorMap() {
        // The ActivityManager shadow gets a device configuration with reqGlEsVersion set, and an
        // empty map.mbtiles file is created in the map folder, before Look opens.
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x30000 })
        MapAvailability.folder(app).apply { mkdirs() }.resolve("map.mbtiles").createNewFile()
        val activity = open("Look")
        // Pro, as a licence check that passed would publish it; the unit's own state again at the end.
        fun publish(state: EntitlementState) = BaseEntitlementManager::class.java.getDeclaredMethod("publish", EntitlementState::class.java)
            .apply { isAccessible = true }.invoke(AppEntitlement::class.java.getDeclaredField("manager").apply { isAccessible = true }.get(AppEntitlement), state)
        // The earlier state is kept so the finally block can publish it back.
        val before = AppEntitlement.state.value
        publish(EntitlementState.Pro(EntitlementSource.SELLER_LICENCE, null))
        fun SemanticsNode.says(text: String) = config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        // The map theme's tiles, in MapStyle's order.
        Screen.nodes(activity).dropWhile { !it.says("Map theme") }.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }[MapStyle.NEON_CORRIDOR.ordinal].let(Screen::tap)
        // Under the Classic design, sections carry classicTitle instead of title.
        fun go(to: AppSection) = Screen.click(activity, if (ThemeSettings.INSTANCE.isClassic()) to.classicTitle else to.title)
        fun buildingsOnDrive(choice: String): Any? {
            // Each call ends back on SETUP, so Look is reopened when its "3D buildings" row is not
            // showing.
            if (!activity.shows("3D buildings")) Screen.click(activity, "Look")
            // The search starts at the "3D buildings" label, so the Off and On buttons of earlier
            // settings are skipped.
            Screen.nodes(activity).dropWhile { !it.says("3D buildings") }.first { it.says(choice) }.let(Screen::tap)
            go(AppSection.DRIVE)
            // Reads the visibility property that the renderer shadow recorded on the building-3d
            // layer of the DRIVE map; checkNotNull fails if that layer is missing.
            val visibility = Shadow.extract<Renderer.LayerShadow>(checkNotNull(Screen.map(activity).style!!.getLayer("building-3d"))).properties["visibility"]
            go(AppSection.SETUP)
            return visibility
        }
        try {
            // Off must give "none" and On must give "visible".
            assertEquals("none", buildingsOnDrive("Off"))
            assertEquals("visible", buildingsOnDrive("On"))
        } finally {
            publish(before)
        }
    }

    @Test
    fun onBootIsTheSettingTheBootReceiverReads() {
        val activity = open("Start-up")
        // Screen.click taps the first node reading "On", which the test relies on being this
        // panel's own switch.
        Screen.click(activity, "On")
        assertTrue(VehicleSettings(app).autostart)
    }

    @Test
    fun keepReportsIsTheSettingTheCrashHandlerReads() {
        val activity = open("Crash reports")
        // As in the Start-up panel, the first "On" is the panel's own switch.
        Screen.click(activity, "On")
        assertTrue(CrashReports.INSTANCE.isEnabled)
    }

    @Test
    fun warningsSayOutLoudIsSaved() {
        val activity = open("Warnings")
        // "Off" is the first such button in Warnings and turns speaking off.
        Screen.click(activity, "Off")
        assertEquals(false, DashboardModel.settings.speakWarnings)
    }

    @Test
    fun theVehiclePanelSavesWhatIsTyped() {
        val activity = start()
        val e39 = DashboardModel.catalog.getGeneration("E39")!!
        // The car is picked before the Vehicle panel opens, so the panel shows fields for a chosen
        // car.
        DashboardModel.pickCar(e39, e39.bodies[0], e39.engines[0], "manual")
        Screen.click(activity, "Vehicle")
        activity.type("Tyre size", "225/45 R17")
        activity.type("Odometer now, km", "150000")
        Screen.click(activity, "Save")
        // The typed "225/45 R17" is stored without the space.
        assertEquals("225/45R17", DashboardModel.settings.tyreSize)
        // 150000 km must reach the trip store within 0.5 km.
        assertEquals(150000.0, TripStore.getOdometerFlow().value!!, 0.5)
        assertTrue(activity.shows("Saved \u2713"))
    }

    @Test
    fun theDs2ConsoleSendsAFrameAndLogsTheReply() {
        // The simulated car's cable is plugged in with permission granted, so Send has something
        // to talk to.
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(SimulatedCar().cable(), true)
        val activity = open("DS2 console")
        Screen.click(activity, "Send")
        val start = System.currentTimeMillis()
        // The log line for the sent frame starts with the outgoing arrow and the frame's bytes.
        fun reply() = Screen.texts(activity).firstOrNull { it.startsWith("\u2192 32 04 00 36") }
        // Polls for up to 5 s in 50 ms sleeps and settles.
        while (reply() == null && System.currentTimeMillis() - start < 5000) {
            Thread.sleep(50)
            Screen.settle(50)
        }
        // The same line must also hold the incoming arrow and the reply's status text.
        assertTrue(Screen.texts(activity).toString(), reply()!!.contains("\u2190 32 ") && reply()!!.contains("status A0 OK"))
    }
}
