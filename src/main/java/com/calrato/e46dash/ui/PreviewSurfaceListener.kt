/*
 * Connects a TextureView to ScreenMirror. When the texture becomes available, a Surface is wrapped
 * around it and handed over. On destruction, ScreenMirror is cleared first and only then is the
 * Surface released.
 */
package com.calrato.e46dash.ui

import adb.ScreenMirror
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView

class PreviewSurfaceListener : TextureView.SurfaceTextureListener {

    private var surface: Surface? = null

    override fun onSurfaceTextureAvailable(st: SurfaceTexture, w: Int, h: Int) {
        val s = Surface(st)
        surface = s
        ScreenMirror.setSurface(s)
    }

    override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
        ScreenMirror.setSurface(null)
        surface?.release()
        surface = null
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, w: Int, h: Int) {}
    override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
}
