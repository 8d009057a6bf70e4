package com.calrato.e46dash

import android.app.ActivityManager
import android.app.Application
import android.content.pm.ConfigurationInfo
import android.hardware.usb.UsbManager
import androidx.test.core.app.ApplicationProvider
import app.dashboard.VehicleSettings
import car.SimulatedCar
import com.calrato.e46dash.ui.DashFlows
import com.calrato.e46dash.ui.SettingsSection
import map.MapAvailability
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start under Robolectric (the Android host here): creates, starts and resumes MainActivity with the optional
 * page name (-Dpage=...) as its PAGE extra (and -Dpanel=... a SETUP panel) (on a unit whose setup is done; without a page it is the first start), lets the UI settle, saves target/screen.png and prints the texts on
 * screen. Not picked up as a test by name: run it with -Dtest=Launcher. The head unit it stands for has the K+DCAN
 * cable plugged in (the simulated car behind it), OpenGL ES 3.0 and a map pack (an empty one: the renderer
 * stand-in draws no tiles) in the app's maps folder.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class Launcher {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(SimulatedCar().cable(), true)
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x30000 })
        MapAvailability.folder(app).apply { mkdirs() }.resolve("map.mbtiles").createNewFile()
        val page = System.getProperty("page")?.takeIf { it.isNotBlank() }
        // A page is opened on a unit whose setup is done, the cable chosen as its car data; without one it is the first start.
        if (page != null) VehicleSettings(app).apply { completeProfile(currentProfile); saveAdapter("usb", null, null) }
        // A settings panel (-Dpanel=VALUES with -Dpage=SETUP) opens as picking it from the list does.
        System.getProperty("panel")?.takeIf { it.isNotBlank() }?.let { DashFlows.INSTANCE.selectionFlow.value = SettingsSection.valueOf(it) }
        val activity = Screen.launch(page)
        Screen.settle(System.getProperty("settle", "4000").toLong())
        val png = File(System.getProperty("png", "target/screen.png")).absoluteFile
        Screen.savePng(activity, png)
        println("Screen saved to $png")
        Screen.texts(activity).forEach { println("  $it") }
    }
}
