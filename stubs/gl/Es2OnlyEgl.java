// Stand-in for a GPU without OpenGL ES 3 (a Robolectric shadow that a test names in its @Config): no EGL config
// renders ES 3 and no ES 3 context is made; one made before it took over (tests share a process) is lost at its
// next swap. The rest is the ES 3 device of Egl.
package gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EGL14.class)
public class Es2OnlyEgl extends Egl {
    private static boolean asks(int[] attribs, int offset, int name, int bit) {
        for (int i = offset; attribs[i] != EGL14.EGL_NONE; i += 2) {
            if (attribs[i] == name && (attribs[i + 1] & bit) != 0) return true;
        }
        return false;
    }

    @Implementation
    protected static boolean eglChooseConfig(EGLDisplay display, int[] attribs, int offset, EGLConfig[] configs,
            int configsOffset, int size, int[] found, int foundOffset) {
        if (asks(attribs, offset, EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR)) {
            found[foundOffset] = 0;
            return true;
        }
        return Egl.eglChooseConfig(display, attribs, offset, configs, configsOffset, size, found, foundOffset);
    }

    @Implementation
    protected static EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs,
            int offset) {
        if (asks(attribs, offset, EGL14.EGL_CONTEXT_CLIENT_VERSION, 2)) return EGL14.EGL_NO_CONTEXT;
        return Egl.eglCreateContext(display, config, share, attribs, offset);
    }

    @Implementation
    protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return false;
    }

    @Implementation
    protected static int eglGetError() {
        return EGL14.EGL_CONTEXT_LOST;
    }
}
