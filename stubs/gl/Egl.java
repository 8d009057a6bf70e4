// Stand-in for EGL (a Robolectric shadow named in robolectric.properties): Robolectric's EGL14 shadow, an OpenGL
// ES 3 device, plus the EGL_NO_* handles that EGL14's native class set-up leaves null here.
package gl;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(EGL14.class)
public class Egl extends ShadowEGL14 {
    @Implementation
    protected static void _nativeClassInit() {
        EGL14.EGL_NO_CONTEXT = none(EGLContext.class);
        EGL14.EGL_NO_DISPLAY = none(EGLDisplay.class);
        EGL14.EGL_NO_SURFACE = none(EGLSurface.class);
    }

    private static <T> T none(Class<T> type) {
        return ReflectionHelpers.callConstructor(type, ClassParameter.from(long.class, 0L));
    }
}
