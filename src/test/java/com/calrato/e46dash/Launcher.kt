package com.calrato.e46dash

import android.app.Application
import android.hardware.usb.UsbManager
import androidx.test.core.app.ApplicationProvider
import car.SimulatedCar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start under Robolectric (the Android host here): attaches the simulated K+DCAN cable, creates, starts and
 * resumes MainActivity with the optional page name (-Dpage=...) as its PAGE extra, lets the UI settle, saves
 * target/screen.png and prints the texts on screen. Not picked up as a test by name: run it with -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class Launcher {
    @Test
    fun start() {
        // The K+DCAN cable is plugged in, with the simulated car behind it, and the app may use it.
        val usb = ApplicationProvider.getApplicationContext<Application>().getSystemService(UsbManager::class.java)
        shadowOf(usb).addOrUpdateUsbDevice(SimulatedCar().cable(), true)
        val activity = Screen.launch(System.getProperty("page")?.takeIf { it.isNotBlank() })
        Screen.settle(System.getProperty("settle", "4000").toLong())
        val png = File(System.getProperty("png", "target/screen.png")).absoluteFile
        Screen.savePng(activity, png)
        println("Screen saved to $png")
        Screen.texts(activity).forEach { println("  $it") }
    }
}
