/*
 * Robolectric tests that drive the first-run setup wizard of MainActivity through its Compose
 * semantics tree and check both the texts on screen and what DashboardModel saves. Each test
 * starts with launch(), which keeps the activity in shown so that leave() can hand it to
 * Screen.leave after the test. Helpers find a node by its exact text, then climb to the nearest
 * ancestor that carries a click or set-text action, because the labelled node itself need not
 * carry it. After typing, Screen.settle runs before any reading, so validator messages are on
 * screen when the texts are read.
 */
package com.calrato.e46dash.ui

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.dashboard.DashboardModel
import app.zalrotia.SpeedUnit
import app.zalrotia.TemperatureUnit
import com.calrato.e46dash.MainActivity
import com.calrato.e46dash.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first-run setup wizard, through MainActivity on a fresh install. */
@RunWith(RobolectricTestRunner::class)
class SetupWizardTest {
    /**
     * Stays null until launch() runs, so Screen.leave gets null for a test that never launched.
     */
    private var shown: MainActivity? = null

    @After
    fun leave() = Screen.leave(shown)

    private fun launch() = Screen.launch().also { shown = it }

    /**
     * Matches only a node whose Text list holds exactly this string, not a substring, and first
     * throws NoSuchElementException when no node matches.
     */
    private fun node(activity: Activity, text: String): SemanticsNode =
        Screen.nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    /** The node of [text] or the nearest ancestor that has [action]. */
    private fun <T> withAction(activity: Activity, text: String, action: androidx.compose.ui.semantics.SemanticsPropertyKey<T>) =
        generateSequence(node(activity, text)) { it.parent }.first { it.config.getOrNull(action) != null }

    private fun type(activity: Activity, field: String, text: String) {
        // The action is invoked directly through the semantics config, as a user's edit would
        // arrive; its Boolean result is not checked.
        withAction(activity, field, SemanticsActions.SetText).config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        Screen.settle()
    }

    /**
     * A button counts as enabled when its clickable ancestor carries no Disabled property.
     */
    private fun enabled(activity: Activity, button: String) =
        SemanticsProperties.Disabled !in withAction(activity, button, SemanticsActions.OnClick).config

    @Test
    fun aFirstRunShowsTheWizardAndStartDrivingStoresTheCarUnitsAndRegion() {
        val activity = launch()
        // The counter reads "1 of 7", so a fresh install opens on the wizard's first step.
        assertTrue(Screen.texts(activity).toString(), "1 of 7" in Screen.texts(activity))
        for (step in listOf("Pick my BMW", "3 Series", "3 Series (E46)", "Saloon", "330i", "Manual")) Screen.click(activity, step)
        Screen.click(activity, "Next")
        Screen.click(activity, "mph")
        // The loop variable only counts; this is two clicks of Next, and the loop after
        // "Netherlands" is three more, reaching step 7.
        for (step in 3..4) Screen.click(activity, "Next")
        Screen.click(activity, "Netherlands")
        for (step in 5..7) Screen.click(activity, "Next")
        val summary = Screen.texts(activity)
        assertTrue(summary.toString(), "7 of 7" in summary && "BMW 330i (E46)" in summary && "Netherlands" in summary)

        Screen.click(activity, "Start driving")
        // "Start driving" gone from the screen means the wizard has closed.
        assertFalse(Screen.texts(activity).toString(), "Start driving" in Screen.texts(activity))
        val profile = DashboardModel.settings.currentProfile
        assertTrue(profile.isCompleted)
        assertEquals("BMW 330i (E46)", DashboardModel.selectedCar.value?.fullName)
        assertEquals(SpeedUnit.MPH, profile.units.speed)
        assertEquals("NL", profile.region.country)

        // "Run setup again" starts from what is saved; Cancel leaves it as it was.
        DashboardModel.restartSetup()
        // Settles before clicking so the restarted wizard is composed.
        Screen.settle()
        Screen.click(activity, "Next")
        Screen.click(activity, "km/h")
        Screen.click(activity, "Back")
        assertTrue(Screen.texts(activity).toString(), "Setup again" in Screen.texts(activity))
        Screen.click(activity, "Cancel")
        assertFalse("Setup again" in Screen.texts(activity))
        assertEquals(profile, DashboardModel.settings.currentProfile)
    }

    @Test
    fun anInvalidTankOrTyreShowsItsProblemAndNextWaitsWithTheValidatorsMessage() {
        val activity = launch()
        val needsCar = "Choose the car you drive: a BMW from the list, or your own with a name."
        // 15 is below the 20-litre minimum named in the message, and "205/5" lacks the rim part
        // that "205/55 R16" has, so both fields show a problem.
        type(activity, "Fuel tank, litres", "15")
        type(activity, "Tyre size", "205/5")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "A fuel tank holds 20 to 150 litres." in texts && "A tyre size reads like 205/55 R16." in texts)
        // With no car chosen, Next stays disabled and the validator's car message is shown.
        assertTrue(needsCar in texts && !enabled(activity, "Next"))

        type(activity, "Fuel tank, litres", "63")
        // 63 is inside 20 to 150, and a custom name satisfies the car rule, so both messages
        // clear.
        type(activity, "Name (a car not in the list needs one)", "My E46")
        assertFalse("A fuel tank holds 20 to 150 litres." in Screen.texts(activity) || needsCar in Screen.texts(activity))
        assertTrue(enabled(activity, "Next"))
    }

    @Test
    fun theUnitsShowMphAndFahrenheitWhenChosen() {
        val activity = launch()
        Screen.click(activity, "Not now")
        Screen.click(activity, "mph")
        Screen.click(activity, "Fahrenheit")
        val example = Screen.texts(activity).first { it.startsWith("Shown as:") }
        // Traced: 100 km/h divided by 1.609344 gives 62.13712 mph, and 90 °C times 9/5 plus 32
        // gives 194 °F.
        assertTrue(example, "62.13712 mph is 100 km/h" in example && "194 °F is 90 °C" in example)
        for (step in 3..7) Screen.click(activity, "Next")
        assertTrue(Screen.texts(activity).toString(), "mph, L, °F" in Screen.texts(activity))
        // Only the summary is reached and "Start driving" is never clicked, so the saved profile
        // keeps Celsius while the summary shows °F.
        assertEquals(TemperatureUnit.CELSIUS, DashboardModel.settings.currentProfile.units.temperature)
    }
}
