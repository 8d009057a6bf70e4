/*
 * Receives TextureView surface callbacks and forwards them to the CarGl singleton, passing itself
 * as the view argument each time. When a texture becomes available, it wraps the SurfaceTexture in
 * a Surface and then attaches, resizes and draws, in that order. A size change resizes and draws
 * again. On destruction it clears its surface reference and asks CarGl to detach, and the Surface
 * and texture are released only in the callback given to detach.
 */
package com.calrato.e46dash.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;
import android.view.TextureView;

import kotlin.jvm.internal.Intrinsics;

public final class CarView implements TextureView.SurfaceTextureListener {
   public static final int MAX_SURFACES;
   private final Context context;
   private final RenderSettings renderState;
   private final CarRenderer renderer;
   private EGLSurface eglSurface;
   private Surface surface;
   private int viewWidth;
   private int viewHeight;

   /**
    * The renderer is built with the same RenderSettings instance stored in renderState, so both
    * refer to one settings object. The EGL surface starts as EGL_NO_SURFACE and the size as 1 by
    * 1.
    */
   public CarView(Context app) {
      Intrinsics.checkNotNullParameter(app, "app");
      this.context = app;
      this.renderState = new RenderSettings();
      this.renderer = new CarRenderer(app, this.renderState);
      EGLSurface noSurface = EGL14.EGL_NO_SURFACE;
      Intrinsics.checkNotNullExpressionValue(noSurface, "EGL_NO_SURFACE");
      this.eglSurface = noSurface;
      this.viewWidth = 1;
      this.viewHeight = 1;
   }

   // no-op callback for the first frame
   private static final void onSurfaceTextureAvailable$lambda$0() {
   }

   // frees the surface and its texture once the GL side has detached
   private static final void onSurfaceTextureDestroyed$lambda$1(Surface surface, SurfaceTexture texture) {
      if (surface != null) {
         surface.release();
      }

      texture.release();
   }

   // no-op callback for the redraw after a resize
   private static final void onSurfaceTextureSizeChanged$lambda$2() {
   }

   public final Context getContext() {
      return this.context;
   }

   public final EGLSurface getEglSurface() {
      return this.eglSurface;
   }

   public final int getViewHeight() {
      return this.viewHeight;
   }

   public final CarRenderer getRenderer() {
      return this.renderer;
   }

   public final RenderSettings getRenderState() {
      return this.renderState;
   }

   public final int getViewWidth() {
      return this.viewWidth;
   }

   public final void setEglSurface(EGLSurface eglSurface) {
      Intrinsics.checkNotNullParameter(eglSurface, "<set-?>");
      this.eglSurface = eglSurface;
   }

   public final void setViewHeight(int viewHeight) {
      this.viewHeight = viewHeight;
   }

   public final void setViewWidth(int viewWidth) {
      this.viewWidth = viewWidth;
   }

   public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
      Intrinsics.checkNotNullParameter(texture, "texture");
      Surface newSurface = new Surface(texture);
      // Kept so onSurfaceTextureDestroyed can hand this exact Surface to the release callback.
      this.surface = newSurface;
      CarGl gl = CarGl.INSTANCE;
      gl.attach(this, newSurface);
      gl.resize(this, width, height);
      gl.drawNow(this, CarView::onSurfaceTextureAvailable$lambda$0);
   }

   public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
      Intrinsics.checkNotNullParameter(texture, "texture");
      // Captured before the field is cleared, so the deferred release still gets this Surface. A
      // second destroy without a new texture would pass null, which the release callback skips.
      Surface previous = this.surface;
      this.surface = null;
      CarGl.INSTANCE.detach(this, () -> onSurfaceTextureDestroyed$lambda$1(previous, texture));
      // Returning false tells TextureView not to release the SurfaceTexture itself; the detach
      // callback releases it instead.
      return false;
   }

   public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
      Intrinsics.checkNotNullParameter(texture, "texture");
      CarGl gl = CarGl.INSTANCE;
      // Same resize-then-draw order as onSurfaceTextureAvailable, but with no new attach, since
      // the Surface is unchanged.
      gl.resize(this, width, height);
      gl.drawNow(this, CarView::onSurfaceTextureSizeChanged$lambda$2);
   }

   public void onSurfaceTextureUpdated(SurfaceTexture texture) {
      Intrinsics.checkNotNullParameter(texture, "texture");
   }

   static {
      MAX_SURFACES = 8;
   }
}
