/*
 * Checks that CarOverlayService starts when MainActivity goes to the background only once the bar
 * setting is on, that the service puts a single TextView with an rpm line into the window manager,
 * and that bringing the activity back to the front stops it again. The checks read Robolectric's
 * records of started and stopped services, which queue up in order.
 */
package com.calrato.e46dash.overlay

import android.app.Application
import android.os.Looper
import android.view.WindowManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.calrato.e46dash.MainActivity
import com.calrato.e46dash.phone.OverlayBarSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class CarOverlayServiceTest {
    /**
     * The shadow application queues each started and stopped service intent, and each next... read
     * takes the oldest one off the queue.
     */
    private val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())

    @Test
    fun barFloatsWhileTheAppIsAwayOnlyWhenItIsOn() {
        // Overlay permission is granted up front, so the bar setting is the only thing that
        // decides whether the service starts.
        ShadowSettings.setCanDrawOverlays(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first trip to the background happens with the bar off, so no service may start.
        activity.pause().stop()
        assertNull(app.nextStartedService)

        OverlayBarSettings(activity.get()).barOn = true
        activity.restart().resume().pause().stop()
        assertEquals(CarOverlayService::class.java.name, app.nextStartedService?.component?.className)
        // Robolectric only records the start intent, so the service is built and created here, and
        // the looper is idled so that work it posts on create can add its view.
        val service = Robolectric.buildService(CarOverlayService::class.java).create()
        shadowOf(Looper.getMainLooper()).idle()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.get().getSystemService(WindowManager::class.java))
        // single() fails if the service added no TextView or more than one.
        assertTrue(windows.views.filterIsInstance<TextView>().single().text.contains(" rpm  ·  "))
        service.destroy()

        // Back in front, the bar goes.
        generateSequence { app.nextStoppedService }.count()
        // The line above drained every earlier stop record, so the next one can only come from
        // this restart.
        activity.restart()
        assertEquals(CarOverlayService::class.java.name, app.nextStoppedService?.component?.className)
    }
}
