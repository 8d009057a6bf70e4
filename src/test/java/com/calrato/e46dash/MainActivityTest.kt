/*
 * Starts MainActivity in a 1280×720 landscape configuration and checks navigation by the texts on
 * screen: section buttons, the PAGE extra, the boot splash, the overlay flags and the unlock
 * banner. Screen launches, settles, clicks and reads texts. GaugeVisibility, BusyFlag, ToggleFlow
 * and FlagHolder are process-wide objects that the tests set directly and leave() resets.
 */
package com.calrato.e46dash

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import com.calrato.e46dash.ui.BusyFlag
import com.calrato.e46dash.ui.FlagHolder
import com.calrato.e46dash.ui.GaugeVisibility
import com.calrato.e46dash.ui.ToggleFlow
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The root's navigation, through MainActivity as the host starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class MainActivityTest {
    /**
     * The activity of the running test, kept so leave() can take it out of composition.
     */
    private var shown: MainActivity? = null

    /** The screen leaves composition, so the UI dispatcher is idle for the next test of the sandbox; no overlay stays up. */
    @After
    fun leave() {
        Screen.leave(shown)
        // The overlay test sets these two flags; clearing them keeps its overlays out of the next
        // test.
        ToggleFlow.INSTANCE.enabledFlow.value = false
        FlagHolder.INSTANCE.flag.value = false
    }

    private fun MainActivity.shows(text: String) = text in Screen.texts(this)

    /** Past the boot splash, which the classic design shows at start, and the first start's setup wizard. */
    private fun launch() = Screen.launch().also {
        shown = it
        GaugeVisibility.INSTANCE.hide()
        BusyFlag.instance.clearFlag()
        Screen.settle()
    }

    @Test
    fun pickingASectionShowsItsScreen() {
        val activity = launch()
        Screen.click(activity, "Engine")
        // The texts on screen become the failure message if the assertion fails.
        assertTrue(Screen.texts(activity).toString(), activity.shows("Ignition advance"))
        Screen.click(activity, "Gearbox")
        assertTrue(activity.shows("Converter slip"))
        // Engine's text must be gone, so a section replaces the previous one rather than adding to
        // it.
        assertFalse(activity.shows("Ignition advance"))
        Screen.click(activity, "Trip")
        assertTrue(activity.shows("This trip"))
        Screen.click(activity, "Health")
        assertTrue(activity.shows("Car systems"))
        Screen.click(activity, "Setup")
        assertTrue(activity.shows("Car data"))
        Screen.click(activity, "Drive")
        assertTrue(activity.shows("Phone"))
    }

    @Test
    fun thePageExtraOpensItsPage() {
        fun page(name: String) = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_PAGE, name)
        // setup() creates, starts and resumes the activity with the PAGE extra GEARBOX.
        val controller = Robolectric.buildActivity(MainActivity::class.java, page("GEARBOX")).setup()
        val activity = controller.get().also { shown = it }
        GaugeVisibility.INSTANCE.hide()
        BusyFlag.instance.clearFlag()
        Screen.settle()
        assertTrue(Screen.texts(activity).toString(), activity.shows("Converter slip"))
        // Brought back to the front with another page, as the phone link's bar does.
        controller.newIntent(page("ENGINE"))
        Screen.settle()
        assertTrue(activity.shows("Ignition advance"))
    }

    @Test
    fun theBootSplashHidesAfterItsTimeOrATap() {
        val activity = launch()
        // show() brings the splash back, and after 500 ms it still covers the sections.
        GaugeVisibility.INSTANCE.show()
        Screen.settle(500)
        assertFalse(activity.shows("Engine"))
        // Its pauses run on the clock of the wall, its fades on the frame clock: both move on here.
        val start = System.currentTimeMillis()
        // For up to 10 s, each round lets 50 ms of wall time pass and settles the frame clock by
        // 50 ms.
        while (!activity.shows("Engine") && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(50)
            Screen.settle(50)
        }
        assertTrue(activity.shows("Engine"))

        GaugeVisibility.INSTANCE.show()
        Screen.settle(500)
        assertFalse(activity.shows("Engine"))
        val decor = activity.window.decorView
        val at = SystemClock.uptimeMillis()
        // A down and an up at the same instant in the middle of the window make a tap; 100 ms
        // later the sections show.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            decor.dispatchTouchEvent(MotionEvent.obtain(at, at, action, decor.width / 2f, decor.height / 2f, 0))
        }
        Screen.settle(100)
        assertTrue(activity.shows("Engine"))
    }

    @Test
    fun eachOverlayFlagShowsItsScreenAndItsCloseClearsTheFlag() {
        // Unlike launch(), this leaves BusyFlag set, so the first start's wizard is up.
        val activity = Screen.launch().also { shown = it }
        GaugeVisibility.INSTANCE.hide()
        Screen.settle()
        // The first start's wizard (BusyFlag); Start driving is its close.
        assertTrue(Screen.texts(activity).toString(), activity.shows("1 of 7") && !activity.shows("Engine"))
        Screen.click(activity, "Not now")
        // Next is clicked until the last step, which offers Start driving.
        while (!activity.shows("Start driving")) Screen.click(activity, "Next")
        Screen.click(activity, "Start driving")
        assertFalse(BusyFlag.instance.flagReadOnly.value as Boolean)
        assertTrue(activity.shows("Engine"))

        // Each flag opens its overlay, which hides the sections; Close must set the flag back to
        // false.
        for ((flag, title) in listOf(ToggleFlow.INSTANCE.enabledFlow to "Licence activation", FlagHolder.INSTANCE.flag to "Unlock Pro")) {
            flag.value = true
            Screen.settle()
            assertTrue(Screen.texts(activity).toString(), activity.shows(title) && !activity.shows("Engine"))
            Screen.click(activity, "Close")
            assertFalse(flag.value as Boolean)
            assertTrue(activity.shows("Engine") && !activity.shows(title))
        }
    }

    @Test
    fun theBannerOpensTheUnlockScreen() {
        val activity = launch()
        // With the wizard and splash cleared, the banner's Unlock › is on screen.
        assertTrue(Screen.texts(activity).toString(), activity.shows("Unlock ›"))
        Screen.click(activity, "Unlock ›")
        assertTrue(Screen.texts(activity).toString(), activity.shows("Unlock Pro"))
    }
}
