/*
 * Disposal handler that clears ScreenMirror's surface when its effect leaves composition.
 */
package com.calrato.e46dash.ui

import adb.ScreenMirror
import androidx.compose.runtime.DisposableEffectResult

class SurfaceReleaseCallback : DisposableEffectResult {

    override fun dispose() {
        ScreenMirror.setSurface(null)
    }
}
