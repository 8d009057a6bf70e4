package com.calrato.e46dash.ui

import android.content.Context
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.util.Log
import android.view.Choreographer
import android.view.Surface
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The one OpenGL ES 3 context the car views share, and the thread that drives their frames.
 *
 * The renderer is built once and kept while the context lives: [prewarm] can build it before
 * any page is shown, and only the views' surfaces come and go.
 */
object CarGl {

    private const val TAG = "E46Gl"

    /**
     * These fields are touched only on the GL thread.
     */
    private var display: EGLDisplay = EGL14.EGL_NO_DISPLAY
    private var context: EGLContext = EGL14.EGL_NO_CONTEXT
    private var config: EGLConfig? = null
    private var idle: EGLSurface = EGL14.EGL_NO_SURFACE
    private var idleFailed = false

    /**
     * The display offers EGL_KHR_surfaceless_context, so the context can be held current
     * without any surface.
     */
    private var surfaceless = false

    private var gpu: CarGpu? = null

    /**
     * Read from any thread. NO_GL3 means the car is drawn as a still picture.
     */
    val state = MutableStateFlow(RendererState.STARTING)

    /**
     * Order of attach is the draw order within a frame.
     */
    private val views = ArrayList<CarView>(2)

    private var frameNo = 0L

    /** Whether a Choreographer callback is already posted. */
    private var frameScheduled = false

    // All GL work runs on this thread, and the Choreographer calls back on it too.
    private val handler by lazy { Handler(HandlerThread("E46Gl").apply { start() }.looper) }
    /**
     * One callback object is reused for every posted frame.
     */
    private val frame = Choreographer.FrameCallback { onFrame() }

    private class PostTask(
        private val action: () -> Unit,
        private val name: String,
        private val done: () -> Unit,
    ) : Runnable {
        override fun run() {
            try {
                action()
            } catch (e: Exception) {
                Log.e(TAG, "$name failed", e)
            } finally {
                done()
            }
        }
    }

    /** Runs [action] on the GL thread, logging its failure, and then [done]. */
    private fun post(name: String, done: () -> Unit = {}, action: () -> Unit) {
        handler.post(PostTask(action, name, done))
    }

    private class ForgetTask(
        private val name: String,
        private val view: CarView,
    ) : Runnable {
        override fun run() {
            try {
                onDetach(view)
            } catch (e: Exception) {
                Log.e(TAG, "$name failed", e)
            }
        }
    }

    private class WakeTask(private val name: String) : Runnable {
        override fun run() {
            try {
                scheduleFrame()
            } catch (e: Exception) {
                Log.e(TAG, "$name failed", e)
            }
        }
    }

    private class PrewarmTask(
        private val name: String,
        private val context: Context,
    ) : Runnable {
        override fun run() {
            try {
                // With no surface, the renderer is built on the idle surface or surfaceless.
                ensureGpu(context, EGL14.EGL_NO_SURFACE)
            } catch (e: Exception) {
                Log.e(TAG, "$name failed", e)
            }
        }
    }

    private class ResizeTask(
        private val name: String,
        private val view: CarView,
        private val width: Int,
        private val height: Int,
    ) : Runnable {
        override fun run() {
            try {
                // Kept at least 1x1, so a collapsed view never gets a zero-sized viewport.
                view.viewWidth = width.coerceAtLeast(1)
                view.viewHeight = height.coerceAtLeast(1)
                scheduleFrame()
            } catch (e: Exception) {
                Log.e(TAG, "$name failed", e)
            }
        }
    }

    // Tasks run on the GL thread; a failure is logged rather than thrown.
    private class AttachTask(
        private val name: String,
        private val view: CarView,
        private val surface: Surface,
    ) : Runnable {
        override fun run() {
            try {
                onAttach(view, surface)
            } catch (e: Exception) {
                Log.e(TAG, "$name failed", e)
            }
        }
    }

    private class DetachTask(
        private val name: String,
        private val view: CarView,
        private val done: Runnable,
    ) : Runnable {
        override fun run() {
            try {
                onDetach(view)
            } catch (e: Exception) {
                Log.e(TAG, "$name failed", e)
            } finally {
                done.run()
            }
        }
    }

    private class DrawNowTask(
        private val name: String,
        private val view: CarView,
        private val done: Runnable,
    ) : Runnable {
        override fun run() {
            try {
                // force draws even if the animation did not move, such as a first frame for a new
                // surface.
                render(view, force = true)
                // Draws even when nothing moved, then goes back to the frame schedule.
                scheduleFrame()
            } catch (e: Exception) {
                Log.e(TAG, "$name failed", e)
            } finally {
                done.run()
            }
        }
    }

    /**
     * Builds the renderer on the GL thread ahead of time, so the first page that shows a car
     * does not wait for it.
     */
    fun prewarm(ctx: Context) {
        // The task may run after the caller is gone, so only the application context is kept.
        val app = ctx.applicationContext
        handler.post(PrewarmTask("prewarm", app))
    }

    fun attach(v: CarView, surface: Surface) {
        handler.post(AttachTask("attach", v, surface))
    }

    /** Drops the view's surface on the GL thread, then runs [done]. */
    fun detach(v: CarView, done: Runnable) {
        handler.post(DetachTask("detach", v, done))
    }

    /** Draws the view once whatever its animation says, then runs [done]. */
    fun drawNow(v: CarView, done: Runnable) {
        handler.post(DrawNowTask("first frame", v, done))
    }

    /** Like [detach], for a view that nothing waits on. */
    fun forget(v: CarView) {
        handler.post(ForgetTask("forget", v))
    }

    fun resize(v: CarView, width: Int, height: Int) {
        handler.post(ResizeTask("resize", v, width, height))
    }

    /** Asks the GL thread for a new frame. */
    fun wake() {
        handler.post(WakeTask("wake"))
    }

    /**
     * Draws the views that have a surface. Unless one of them is animating, only every other
     * frame draws.
     */
    private fun onFrame() {
        // Cleared first, so scheduleFrame below can post again.
        frameScheduled = false
        var drawAny = false
        var animating = false
        for (i in 0 until views.size) {
            val v = views[i]
            if (v.eglSurface == EGL14.EGL_NO_SURFACE) continue
            drawAny = true
            // A drag in progress (RenderSettings.spinning, the touch flag CarScene sets) draws every frame.
            if (v.renderState.isSpinning) animating = true
        }
        if (!drawAny) return
        // Short-circuit: frameNo counts only frames with no animation, and every odd one of those
        // skips drawing but still schedules the next. At 60 Hz that gives 30 draws a second.
        if (animating || frameNo++ % 2 == 0L) {
            var drew = false
            val last = views.size
            for (i in 0 until last) {
                val v = views[i]
                try {
                    // One view's failure must not stop the others.
                    if (render(v)) drew = true
                } catch (e: Exception) {
                    Log.e(TAG, "frame failed; this car stops until its page opens again", e)
                    // Without a surface the broken view is skipped from now on.
                    dropSurface(v)
                }
            }
            // No view advanced, so the loop stops here. wake(), resize, attach or drawNow start it
            // again.
            if (!drew) return
        }
        scheduleFrame()
    }

    /**
     * Draws [view] and returns whether it drew. [force] draws even when the animation did not
     * advance.
     */
    private fun render(view: CarView, force: Boolean = false): Boolean {
        val surface = view.eglSurface
        if (surface == EGL14.EGL_NO_SURFACE) return false
        if (!ensureGpu(view.context, surface)) return false
        val renderer = gpu ?: return false
        // advance runs even when forced, so a forced draw also moves the animation on.
        if (!view.renderer.advance(view.viewWidth, view.viewHeight) && !force) return false
        // The one context is shared, so it is made current on each view's surface in turn.
        if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
            eglFailed(view, "eglMakeCurrent")
            return false
        }
        view.renderer.draw(renderer)
        // The frame counts as drawn even if the swap failed.
        if (!EGL14.eglSwapBuffers(display, surface)) eglFailed(view, "eglSwapBuffers")
        return true
    }

    /** Posts one frame callback unless one is already pending. */
    private fun scheduleFrame() {
        if (!frameScheduled) {
            frameScheduled = true
            // Choreographer.getInstance() belongs to the calling thread's looper, so this callback
            // runs on the GL thread.
            Choreographer.getInstance().postFrameCallback(frame)
        }
    }

    /**
     * Builds the renderer once, with the context current on [surface] or, without one, on the
     * idle surface.
     */
    private fun ensureGpu(context: Context, surface: EGLSurface): Boolean {
        // Already built: only the state is refreshed.
        if (gpu != null) { state.value = RendererState.READY; return true }
        if (!ensureContext()) return false
        val current = if (surface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(display, surface, surface, this.context)
        } else {
            holdIdle()
        }
        if (!current) return false
        val t = SystemClock.elapsedRealtime()
        // Built with the context current, so the renderer's GL objects belong to it.
        gpu = CarGpu.FACTORY.create(context)
        state.value = RendererState.READY
        Log.i(TAG, "car ready on the GPU in ${SystemClock.elapsedRealtime() - t} ms")
        return true
    }

    private fun ensureContext(): Boolean {
        if (context != EGL14.EGL_NO_CONTEXT) return true
        if (display == EGL14.EGL_NO_DISPLAY) {
            val d = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            val version = IntArray(2)
            // Major version goes to index 0 and minor to index 1 of the same array.
            if (d == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(d, version, 0, version, 1)) {
                return eglError("eglInitialize")
            }
            display = d
            val extensions = EGL14.eglQueryString(d, EGL14.EGL_EXTENSIONS)
            // Read once, when the display is first set up and before chooseConfig runs, because
            // the config choice depends on it.
            surfaceless = extensions != null &&
                extensions.contains("EGL_KHR_surfaceless_context")
        }
        // Chosen once and reused when the context is rebuilt, so later surfaces and the pbuffer
        // match the first ones.
        val cfg = config ?: chooseConfig().also {
            // This return leaves ensureContext, not just the lambda.
            if (it == null) { noGl3("no EGL config with ES 3.0"); return false }
            config = it
        }
        val created = EGL14.eglCreateContext(
            display, cfg, EGL14.EGL_NO_CONTEXT,
            intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE), 0
        )
        if (created == null || created == EGL14.EGL_NO_CONTEXT) {
            noGl3("eglCreateContext(ES 3)")
            return false
        }
        context = created
        return true
    }

    /**
     * Prefers 4x multisampling and, unless the context can go surfaceless, a config that can
     * also back the pbuffer idle surface.
     */
    private fun chooseConfig(): EGLConfig? {
        if (surfaceless) {
            return pick(4, EGL14.EGL_WINDOW_BIT) ?: pick(0, EGL14.EGL_WINDOW_BIT)
        }
        val windowAndPbuffer = EGL14.EGL_WINDOW_BIT or EGL14.EGL_PBUFFER_BIT
        // Order: 4x with pbuffer, 4x window only, then the same two without multisampling. A
        // window-only config makes the pbuffer create below fail.
        return pick(4, windowAndPbuffer) ?: pick(4, EGL14.EGL_WINDOW_BIT)
            ?: pick(0, windowAndPbuffer) ?: pick(0, EGL14.EGL_WINDOW_BIT)
    }

    private fun pick(samples: Int, surfaceType: Int): EGLConfig? {
        val attribs = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_DEPTH_SIZE, 16,
            EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
            EGL14.EGL_SURFACE_TYPE, surfaceType,
            EGL14.EGL_SAMPLE_BUFFERS, if (samples > 0) 1 else 0,
            EGL14.EGL_SAMPLES, samples,
            EGL14.EGL_NONE
        )
        // Only one config is asked for: the first that eglChooseConfig ranks best.
        val configs = arrayOfNulls<EGLConfig>(1)
        val found = IntArray(1)
        return if (EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, found, 0) &&
            found[0] > 0
        ) configs[0] else null
    }

    /**
     * Keeps the context current while no view's surface is: without a surface where the
     * driver allows it, else on a 1x1 pbuffer.
     */
    private fun holdIdle(): Boolean {
        if (surfaceless) {
            return EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, context)
        }
        if (idle == EGL14.EGL_NO_SURFACE && !idleFailed) {
            // 1x1 is the smallest pbuffer. It is never drawn to and only lets the context stay
            // current.
            idle = EGL14.eglCreatePbufferSurface(
                display, config,
                intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE), 0
            ) ?: EGL14.EGL_NO_SURFACE
            if (idle == EGL14.EGL_NO_SURFACE) {
                // Asked once: a failed create is not retried.
                idleFailed = true
                // Without an idle surface, ensureGpu must wait for a view's window surface.
                eglError("eglCreatePbufferSurface (the car is built with the first page instead)")
            }
        }
        return idle != EGL14.EGL_NO_SURFACE &&
            EGL14.eglMakeCurrent(display, idle, idle, context)
    }

    /** Reports, once, that this unit has no usable OpenGL ES 3. */
    private fun noGl3(what: String) {
        // Reported only once, however often GL ES 3 is refused.
        if (state.value == RendererState.NO_GL3) return
        state.value = RendererState.NO_GL3
        Log.w(TAG, "$what refused: this unit has no OpenGL ES 3; the car is shown as a still drawing")
    }

    private fun onAttach(view: CarView, surface: Surface) {
        // Any earlier surface of this view is destroyed before the new one replaces it.
        dropSurface(view)
        // A new surface starts the animation afresh.
        view.renderer.restart()
        // Kept once in the list, which also sets draw order.
        if (!views.contains(view)) views.add(view)
        // Without a context the view stays listed with no surface, and onFrame skips it.
        if (!ensureContext()) return
        view.eglSurface = windowSurface(surface)
        if (view.eglSurface != EGL14.EGL_NO_SURFACE) scheduleFrame()
    }

    private fun onDetach(view: CarView) {
        dropSurface(view)
        views.remove(view)
    }

    /** A window surface for [surface], or EGL_NO_SURFACE if it cannot be had. */
    private fun windowSurface(surface: Surface): EGLSurface {
        if (!surface.isValid) return EGL14.EGL_NO_SURFACE
        val created = try {
            EGL14.eglCreateWindowSurface(display, config, surface, intArrayOf(EGL14.EGL_NONE), 0)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "surface gone before it could be used", e)
            null
        }
        if (created != null && created != EGL14.EGL_NO_SURFACE) return created
        eglError("eglCreateWindowSurface")
        return EGL14.EGL_NO_SURFACE
    }

    /** Destroys the view's window surface, first moving the context off it if it was current. */
    private fun dropSurface(view: CarView) {
        val surface = view.eglSurface
        if (surface == EGL14.EGL_NO_SURFACE) return
        // Cleared before the destroy, so onFrame and render skip this view even if the calls below
        // fail.
        view.eglSurface = EGL14.EGL_NO_SURFACE
        // Destroying the current draw surface first moves the context to the idle surface. If that
        // fails, the context is released entirely, but it stays alive.
        if (EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW) == surface && !holdIdle()) {
            EGL14.eglMakeCurrent(
                display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT
            )
        }
        EGL14.eglDestroySurface(display, surface)
    }

    private fun eglError(what: String) = false.also {
        Log.e(TAG, "$what failed: 0x" + Integer.toHexString(EGL14.eglGetError()))
    }

    /**
     * A lost context is thrown away with its renderer, to be built again on the next draw;
     * any other failure drops only this view's surface.
     */
    private fun eglFailed(view: CarView, what: String) {
        // Read once, because eglGetError also resets the error.
        val error = EGL14.eglGetError()
        if (error == EGL14.EGL_CONTEXT_LOST) {
            Log.w(TAG, "GPU context lost; rebuilding")
            // Release the context before destroying it.
            EGL14.eglMakeCurrent(
                display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT
            )
            // Only the context and renderer go. The views' window surfaces belong to the display
            // and are kept, and the next render rebuilds both through ensureGpu with the same
            // config.
            EGL14.eglDestroyContext(this.display, context)
            context = EGL14.EGL_NO_CONTEXT
            gpu = null
        } else {
            Log.w(TAG, "$what failed: 0x" + Integer.toHexString(error))
            dropSurface(view)
        }
    }
}
