// Stand-in for a GPU without OpenGL ES 3 (a Robolectric shadow that a test names in its @Config): EGL offers no
// config that renders ES 3; the rest is Robolectric's EGL14 shadow.
package gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;

@Implements(EGL14.class)
public class Es2OnlyEgl extends ShadowEGL14 {
    @Implementation
    protected static boolean eglChooseConfig(EGLDisplay display, int[] attribs, int offset, EGLConfig[] configs,
            int configsOffset, int size, int[] found, int foundOffset) {
        for (int i = offset; attribs[i] != EGL14.EGL_NONE; i += 2) {
            if (attribs[i] == EGL14.EGL_RENDERABLE_TYPE && (attribs[i + 1] & EGLExt.EGL_OPENGL_ES3_BIT_KHR) != 0) {
                found[foundOffset] = 0;
                return true;
            }
        }
        return ShadowEGL14.eglChooseConfig(display, attribs, offset, configs, configsOffset, size, found, foundOffset);
    }
}
