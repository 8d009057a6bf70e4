/*
 * Sends the boot-completed broadcast and checks that MainActivity starts only when
 * VehicleSettings' autostart is on, and only after a delay. Nothing has started at 2.4 s, the
 * start has happened by 2.5 s, and it carries EXTRA_FROM_BOOT. With autostart off, nothing starts
 * even after more than 12 s.
 */
package com.calrato.e46dash.system

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dashboard.VehicleSettings
import com.calrato.e46dash.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The boot broadcast, delivered to the receiver the manifest declares, in a process no activity has started. */
@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val looper = shadowOf(Looper.getMainLooper())

    private fun boot() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // idleFor runs only the posted work that falls due within these 2400 ms, which lets the
        // first test look at the moment just before the delayed start.
        looper.idleFor(Duration.ofMillis(2400))
    }

    @Test
    fun bootWithAutostartOnStartsDashboardAfterItsDelay() {
        VehicleSettings(app).autostart = true
        boot()
        assertNull(shadowOf(app).nextStartedActivity)
        // 2400 + 100 = 2500 ms of looper time, which brings the delayed start due.
        looper.idleFor(Duration.ofMillis(100))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra(MainActivity.EXTRA_FROM_BOOT, false))
    }

    @Test
    fun bootWithAutostartOffDoesNothing() {
        // Autostart is never set here, so the test expects the unset setting to count as off.
        boot()
        looper.idleFor(Duration.ofSeconds(10))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
