/*
 * Copies the given cutout mode into a window's layout parameters; the change takes effect only
 * once those parameters are applied to a window.
 */
package com.calrato.e46dash.ui;

import android.view.WindowManager;

public abstract class DisplayCutoutSupport {
   public static void applyCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
      params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
   }
}
