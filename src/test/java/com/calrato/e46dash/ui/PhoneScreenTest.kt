/*
 * Walks the phone-screen flow in Setup. The safety warning is acknowledged first, then a malformed
 * address is refused, and a network address asks for confirmation before any capture is made.
 * Captures run once confirmed and stop while the simulated car reports 60 km/h. After Cancel, the
 * USB phone goes through the same confirmation and captures resume. The phone logs each command it
 * runs, and each "screencap -p" entry counts as one picture fetched. The @After hook disconnects
 * the mirror, leaves composition, stops the model and closes the phone, in that order.
 */
package com.calrato.e46dash.ui

import adb.ScreenMirror
import adbd.Adbd
import adbd.UsbPhone
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.usb.UsbManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.dashboard.DashboardModel
import app.dashboard.VehicleSettings
import car.SimulatedCar
import com.calrato.e46dash.MainActivity
import com.calrato.e46dash.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Setup -> Phone's phone screen through MainActivity: the adbd stand-in is the phone, the simulated car is on the cable. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class PhoneScreenTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Port 0 lets the phone take any free port, which port() reads back when the address is typed.
     */
    private val phone = Adbd(0)
    private val car = SimulatedCar()
    private lateinit var activity: MainActivity

    @After
    fun stop() {
        ScreenMirror.INSTANCE.disconnect()
        Screen.leave(activity)
        DashboardModel.stop()
        phone.close()
    }

    /**
     * Counts the screen-capture commands in the phone's log, taken from a copy of the log made at
     * the time of the call.
     */
    private fun captures() = phone.log.toTypedArray().count { it == "exec: screencap -p" }

    /**
     * This is a prefix match, so a line may carry more text after the part that is checked.
     */
    private fun shows(text: String) = Screen.texts(activity).any { it.startsWith(text) }

    /**
     * Lets the UI settle and draws its frames until [done] holds, for up to 10 s. Robolectric's legacy graphics draw
     * none of their own, and Compose lays out a new view (the picture's TextureView) as it draws.
     */
    private fun until(done: () -> Boolean) {
        // One 1280×720 canvas, the size of the configured screen at mdpi, is reused for every
        // pass.
        val frame = Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888))
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            Screen.settle(50)
            activity.window.decorView.draw(frame)
        }
        // Checking done() again after the deadline makes a timeout fail with the screen's texts in
        // the message.
        assertTrue(Screen.texts(activity).toString(), done())
    }

    private fun typeAndConnect(address: String) {
        // This takes the first node with a SetText action, and the test relies on that node being
        // the panel's address field.
        val field = Screen.nodes(activity).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(address))
        Screen.settle()
        Screen.click(activity, "Connect")
    }

    @Test
    fun theSafetyWarningAndConsentComeFirstThenThePhoneShowsWhileParkedOverTheNetworkAndOnUsb() {
        val usb = shadowOf(app.getSystemService(UsbManager::class.java))
        // The car cable and the phone are both plugged in with permission granted, so both the
        // car's speed and the USB phone are available without prompts.
        usb.addOrUpdateUsbDevice(car.cable(), true)
        usb.addOrUpdateUsbDevice(UsbPhone.plug(phone, "/dev/bus/usb/001/005"), true)
        VehicleSettings(app).apply { completeProfile(currentProfile) }
        // A null selection makes SETUP open at its list of sections.
        DashFlows.INSTANCE.selectionFlow.value = null
        activity = Screen.launch("SETUP")
        GaugeVisibility.INSTANCE.hide()
        DashboardModel.connectUsb()
        Screen.settle()
        Screen.click(activity, "Phone")
        Screen.click(activity, "Phone screen")
        Screen.click(activity, "I understand")

        typeAndConnect("phone:abc")
        assertTrue(Screen.texts(activity).toString(), shows("\"phone:abc\" is not a phone address"))

        // The address uses the port the phone actually bound.
        typeAndConnect("127.0.0.1:${phone.port()}")
        until { shows("Show the screen of this phone (tcp:127.0.0.1)") }
        // No picture may be fetched before the user says yes.
        assertEquals(0, captures())
        Screen.click(activity, "Yes, show it")
        // Two captures, not one, show that pictures keep coming.
        until { captures() >= 2 }

        car.speedKmh = 60f
        until { shows("The car is moving (60 km/h, from the car)") }
        // While the car moves, no new capture may appear during 1.5 s.
        val seen = captures()
        Thread.sleep(1500)
        assertEquals(seen, captures())
        Screen.click(activity, "Cancel")
        // Cancel clears the mirror's gate and offers the phone found on USB.
        assertTrue(Screen.texts(activity).toString(), shows("Pixel on USB") && ScreenMirror.INSTANCE.gate.value == null)

        car.speedKmh = 0f
        Screen.click(activity, "Pixel on USB")
        until { shows("Show the screen of this phone (usb:18d1:4ee7)") }
        Screen.click(activity, "Yes, show it")
        // The count carries on from the total reached before the car moved, so two more captures
        // are needed.
        until { captures() >= seen + 2 }
    }
}
