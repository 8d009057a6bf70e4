/*
 * Runs the screen mirror against a local adbd on a free port, with consent already stored for that
 * address and a motion source whose speed the test can change. While the speed is 48 km/h, the
 * gate must settle on Locked with a Moving verdict and no screencap may reach the phone. At 0 km/h
 * the gate turns Allowed and captures repeat. Disconnecting then empties the gate.
 */
package adb

import adbd.Adbd
import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.test.core.app.ApplicationProvider
import app.usb.waitFor
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenMirrorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val phone = Adbd(0)

    @After
    fun stop() {
        ScreenMirror.INSTANCE.disconnect()
        phone.close()
    }

    @Test
    fun staysLockedWhileTheCarMovesAndShowsThePhoneWhenParkedWithConsent() {
        PreferenceStore(context).setConsent(ConnectionAddress.INSTANCE.tcpAddress("127.0.0.1"))
        var kmh = 48f
        ScreenMirror.setSurface(Surface(SurfaceTexture(0)))
        ScreenMirror.INSTANCE.connect(context, "127.0.0.1:${phone.port()}") {
            // The lambda reads kmh each time the mirror asks, so setting kmh to 0 further down is
            // what parks the car.
            MotionInputs(kmh, System.currentTimeMillis(), null, null, false, true, null)
        }
        val gate = ScreenMirror.INSTANCE.gate
        waitFor { (gate.value as? ConsentGate.GateResult.Locked)?.verdict is StreamVerdict.Moving }
        // The 600 ms pause gives a capture that slipped past the lock time to appear in the log,
        // so its absence means something.
        Thread.sleep(600)
        assertFalse(phone.log.toString(), "exec: screencap -p" in phone.log)

        kmh = 0f
        // Frame after frame while parked.
        waitFor { gate.value is ConsentGate.GateResult.Allowed && phone.log.toTypedArray().count { it == "exec: screencap -p" } >= 3 }
        ScreenMirror.INSTANCE.disconnect()
        assertTrue(gate.value == null)
    }
}
