// Stand-in for androidx.core.view.WindowInsetsControllerCompat with the minified members ImmersiveMode calls:
// a = hide, b = setSystemBarsBehavior; it hands on to the real controller of the same window.
package a3;

import android.view.View;
import android.view.Window;

public final class WindowInsetsControllerCompat {
    private final androidx.core.view.WindowInsetsControllerCompat controller;

    public WindowInsetsControllerCompat(Window window, View view) {
        controller = new androidx.core.view.WindowInsetsControllerCompat(window, view);
    }

    public void a(int types) {
        controller.hide(types);
    }

    public void b(int behavior) {
        controller.setSystemBarsBehavior(behavior);
    }
}
