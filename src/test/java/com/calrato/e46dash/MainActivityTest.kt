package com.calrato.e46dash

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** The theme and the Java car card and picker, reached through their Kotlin bridges: a pick ends on the card. */
    @Test
    fun theCarCardPicksACarLevelByLevel() {
        val activity = Screen.launch()
        for (step in listOf("Pick my BMW", "3 Series", "3 Series (E46)", "Saloon", "330i", "Manual")) {
            Screen.click(activity, step)
        }
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "BMW 330i (E46)" in texts && "Change" in texts)
    }
}
