/*
 * Switches a window to full-screen, edge-to-edge display with system bars hidden, using the window
 * flags, the cutout mode, WindowInsetsControllerCompat and the legacy system UI visibility flags.
 * apply acts only on the window passed to it and keeps no state.
 */
package com.calrato.e46dash.ui;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import a3.WindowInsetsCompat;
import a3.WindowInsetsControllerCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ImmersiveMode {
    public static final ImmersiveMode INSTANCE = new ImmersiveMode();

    /**
     * Sticky immersive mode lets a swipe show the bars briefly, after which they hide again.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private ImmersiveMode() {
    }

    public final void apply(Window window) {
        Intrinsics.checkNotNullParameter(window, "window");
        window.addFlags(1024);
        // layoutInDisplayCutoutMode only exists from API 28 on; the attributes are written back
        // only when the mode differs from 1.
        if (Build.VERSION.SDK_INT >= 28
                && window.getAttributes().layoutInDisplayCutoutMode != 1) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            DisplayCutoutSupport.applyCutoutMode(attrs, 1);
            window.setAttributes(attrs);
        }
        // The content is laid out under the system bars instead of being inset by them.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat wic = new WindowInsetsControllerCompat(window, window.getDecorView());
        wic.a(WindowInsetsCompat.Type.d());
        wic.b(2);
        window.getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
    }
}
