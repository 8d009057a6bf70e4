/*
 * Opens the MAPS page on a completed profile with the head-unit session disconnected, and checks
 * that the phone area asks for a phone. It then plugs a USB device in through the UsbManager
 * shadow, taps "USB cable", and expects both the connected line and a "Show map" button.
 */
package com.calrato.e46dash.ui

import android.app.Application
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbManager
import androidx.test.core.app.ApplicationProvider
import app.dashboard.VehicleSettings
import app.usb.usbDevice
import com.calrato.e46dash.Screen
import headunit.HeadUnitBridge
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The MAPS page through MainActivity on a unit whose setup is done. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class MapsPageTest {
    @Test
    fun theFacadeReportsAUsbPhoneAndThePhoneAreaShowsIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Marks the current profile complete, so the launch lands on the requested page.
        VehicleSettings(app).apply { completeProfile(currentProfile) }
        // The session is shared across tests, so it is disconnected first so that the first check
        // sees the not-connected text.
        HeadUnitBridge.session.disconnect()
        val activity = Screen.launch("MAPS")
        GaugeVisibility.INSTANCE.hide()
        Screen.settle()
        assertTrue(Screen.texts(activity).toString(), "Connect your phone" in Screen.texts(activity))

        shadowOf(app.getSystemService(UsbManager::class.java))
            .addOrUpdateUsbDevice(usbDevice(0x18D1, 0x4EE7, UsbConstants.USB_CLASS_STILL_IMAGE), true)
        Screen.click(activity, "USB cable")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "Android Auto is connected" in texts && "Show map" in texts)
    }
}
