/*
 * Shows CarScene in MainActivity under the Es2OnlyEgl shadow and waits until the still-picture
 * notice appears among the screen's texts, then empties the content.
 */
package com.calrato.e46dash.ui

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.calrato.e46dash.Screen
import gl.Es2OnlyEgl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The car scene on a unit whose GPU has no OpenGL ES 3. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Es2OnlyEgl::class])
class CarSceneWithoutGles3Test {
    @Test
    fun stillPictureShowsWithoutGles3() {
        val activity = Screen.launch()
        activity.setContent { CarScene(Color.Red, Modifier.fillMaxSize()) }
        val still = "Still picture: this unit has no OpenGL ES 3.0 for the 3D car."
        // This polls for at most 100 rounds of a 16 ms frame and a 5 ms sleep, and stops as soon
        // as the notice shows.
        for (i in 0 until 100) {
            if (still in Screen.texts(activity)) break
            Screen.settle(16)
            Thread.sleep(5)
        }
        assertTrue(Screen.texts(activity).toString(), still in Screen.texts(activity))
        // Emptying the content and settling leaves nothing queued for the next test in the
        // sandbox, the same as Screen.leave does.
        activity.setContent {}
        Screen.settle(100)
    }
}
