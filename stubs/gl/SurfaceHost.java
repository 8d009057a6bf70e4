// Stand-in for the hardware renderer's part of a TextureView (a Robolectric shadow named in robolectric.properties;
// Robolectric draws none): once the view has a size it gets a SurfaceTexture and its listener hears
// onSurfaceTextureAvailable, as at a device's first frame. Resizing and detaching are TextureView's own code.
package gl;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(TextureView.class)
public class SurfaceHost extends ShadowTextureView {
    @Implementation
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        TextureView view = (TextureView) realView;
        reflector(Real.class, view).onSizeChanged(w, h, oldw, oldh);
        TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
        if (view.getSurfaceTexture() == null && listener != null && w > 0 && h > 0) {
            SurfaceTexture texture = new SurfaceTexture(false);
            view.setSurfaceTexture(texture);
            listener.onSurfaceTextureAvailable(texture, w, h);
        }
    }

    @ForType(TextureView.class)
    interface Real {
        @Direct
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
