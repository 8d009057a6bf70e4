package com.calrato.e46dash.ui

import android.opengl.GLES20
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.dashboard.CarState
import app.dashboard.DashboardModel
import com.calrato.e46dash.MainActivity
import com.calrato.e46dash.Screen
import gl.Gpu
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.CarSettings

/** The 3-D car on the stand-in GPU (stubs/gl): what CarGl and the renderers hand it per frame. */
@RunWith(RobolectricTestRunner::class)
class CarSceneTest {
    private var activity: MainActivity? = null

    /** The scene leaves composition, so its view leaves CarGl's draw list (CarGl outlives a test). */
    @After
    fun leave() {
        Screen.leave(activity)
    }

    /** MainActivity with [content] and no car data but what a test feeds. */
    private fun show(content: @androidx.compose.runtime.Composable () -> Unit): MainActivity {
        val activity = Screen.launch()
        DashboardModel.stopTracking()
        activity.setContent(content = content)
        return activity.also { this.activity = it }
    }

    /** Lets the UI and the GL thread run until [done] holds. */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            Screen.settle(16)
            Thread.sleep(5)
        }
        throw AssertionError("never: $what")
    }

    /** The frames that drew the car body (its first triangle draw), from [from] on. */
    private fun bodyDraws(from: Int) = Gpu.frames().drop(from).mapNotNull { f ->
        f.firstOrNull { it.mode == GLES20.GL_TRIANGLES && it.vertices != null }
    }

    private fun length(vertices: ByteArray): Float {
        val b = ByteBuffer.wrap(vertices).order(ByteOrder.nativeOrder())
        val xs = (0 until vertices.size / 16).map { b.getFloat(it * 16) }
        return xs.max() - xs.min()
    }

    private fun driving(kmh: Float) = CarState(2000f, kmh, false, 90f, 30f, 95f, null, 0f, 20f, 3f, null, 1f, 2f, 10f,
        14f, 50f, 15f, null, false, null, null, null, System.currentTimeMillis())

    @Test
    fun sceneDrawsTheChosenCarEveryFrameWhileItDrives() {
        val activity = Screen.launch().also { activity = it }
        DashboardModel.stopTracking()
        val e39 = DashboardModel.catalog.getGeneration("E39")!!
        DashboardModel.pickCar(e39, e39.bodies[0], e39.engines[0], "manual")
        val from = Gpu.frames().size
        activity.setContent { CarScene(Color.Red, Modifier.fillMaxSize()) }
        waitFor("a first frame") { bodyDraws(from).isNotEmpty() }
        assertTrue(Gpu.linkedPrograms() >= 4)
        // The E39 has no bake of its own: the generic saloon stretched to its 4.775 m.
        assertEquals(4.775f, length(bodyDraws(from).last().vertices), 0.01f)

        val moving = Gpu.frames().size
        repeat(5) { DashboardModel.onReading(driving(60f)); Screen.settle(100); Thread.sleep(20) }
        waitFor("frames while driving") { Gpu.frames().size - moving > 5 }
        // The last frame may still be drawing.
        val frames = Gpu.frames().drop(moving).dropLast(1)
        assertTrue(frames.map { f -> f.map { "${it.mode}:${it.count}" } }.toString(), frames.all { f -> f.any { it.mode == GLES20.GL_TRIANGLES && it.count > 0 } })
    }

    private fun touch(activity: MainActivity, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        activity.window.decorView.dispatchTouchEvent(event)
        event.recycle()
    }

    /** Drags across the scene by (dx, dy) from its middle. */
    private fun drag(activity: MainActivity, dx: Float, dy: Float) {
        val view: View = activity.window.decorView
        val x = view.width / 2f
        val y = view.height / 2f
        touch(activity, MotionEvent.ACTION_DOWN, x, y)
        for (i in 1..10) {
            touch(activity, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10)
            Screen.settle(16)
        }
        touch(activity, MotionEvent.ACTION_UP, x + dx, y + dy)
    }

    /** The camera's eye once no more frames come after [action]. */
    private fun eyeAfter(action: () -> Unit): FloatArray {
        action()
        var frames = -1
        var still = 0
        waitFor("the frames to stop") {
            val now = Gpu.frames().size
            still = if (now == frames) still + 1 else 0
            frames = now
            still >= 30
        }
        return Gpu.uniform("u_eye")!!.copyOf()
    }

    @Test
    fun dragTurnsTheCameraThatTheRendererReads() {
        val activity = show { CarScene(Color.Red, Modifier.fillMaxSize()) }
        val start = eyeAfter { }
        // A sideways drag turns the camera round the car (yaw): the eye keeps its height.
        val turned = eyeAfter { drag(activity, 300f, 0f) }
        assertEquals(start[1], turned[1], 1e-3f)
        assertNotEquals(start[0], turned[0], 0.05f)
        // A downward drag raises it (pitch).
        val raised = eyeAfter { drag(activity, 0f, 150f) }
        assertTrue("${turned[1]} -> ${raised[1]}", raised[1] > turned[1] + 0.1f)
    }

    @Test
    fun paintAndLookReachTheRendererUniforms() {
        val activity = show {
            // As LookPanel's preview: the paint and the look chosen there.
            val paint by CarSettings.paint.collectAsState()
            val neon by CarSettings.neon.collectAsState()
            CarScene(getColorByName(paint), Modifier.fillMaxSize(), cameraMode = CameraPreset.SIDE, neon = neon)
        }
        CarSettings.setNeon(false)
        CarSettings.setPaint("Imolarot")
        waitFor("Imolarot painted") {
            Gpu.uniform("u_neon")?.get(0) == 0f && Gpu.uniform("u_paint")?.let { it[0] > 0.6f && it[1] < 0.1f } == true
        }
        val red = getColorByName("Imolarot")
        assertEquals(red.red, Gpu.uniform("u_paint")!![0], 1e-3f)
        assertEquals(red.blue, Gpu.uniform("u_paint")!![2], 1e-3f)
        CarSettings.setNeon(true)
        waitFor("the neon look") { Gpu.uniform("u_neon")?.get(0) == 1f }
    }
}
