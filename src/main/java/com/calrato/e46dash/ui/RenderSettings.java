package com.calrato.e46dash.ui;

/**
 * Everything the renderer reads, kept in volatile fields so it can be written
 * on one thread and read on another.
 */
public final class RenderSettings {

  /**
   * volatile makes each single write visible to the reading thread. Fields change one at a time,
   * so a reader can see a mix of old and new values.
   */
  private volatile boolean ready, spinning;

  private volatile float rotation, zoom;

  private volatile String modelAsset;

  private volatile CameraPreset quality;

  /**
   * Only the array reference is volatile. The getters return the stored array itself, so element
   * writes made through it are not covered by volatile.
   */
  private volatile float[] bodyColor;

  private volatile float[] ambientColor;

  private volatile float[] viewport;

  private volatile float[] transform;

  private volatile long frameTimeNanos;

  {
    this.quality = CameraPreset.QUARTER;
    this.bodyColor = new float[] {0.66f, 0.68f, 0.70f};
    this.ambientColor = new float[] {0.027f, 0.031f, 0.043f};
    this.viewport = new float[] {0, 0, 1, 1};
    this.transform = new float[4];
    // Starts on the saloon asset and the QUARTER camera. Rotation, zoom and frame time start at 0
    // and ready at false.
    this.modelAsset = "asset:e46_" + "saloon.bin";
  }

  public float[] getAmbientColor() {
    return ambientColor;
  }

  public float getRotation() {
    return rotation;
  }

  public float getZoom() {
    return zoom;
  }

  public boolean isSpinning() {
    return spinning;
  }

  public long getFrameTimeNanos() {
    return frameTimeNanos;
  }

  public String getModelAsset() {
    return modelAsset;
  }

  public boolean isReady() {
    return ready;
  }

  public float[] getBodyColor() {
    return bodyColor;
  }

  public float[] getTransform() {
    return transform;
  }

  public CameraPreset getQuality() {
    return quality;
  }

  public float[] getViewport() {
    return viewport;
  }

  public void setRotation(float rotation) {
    this.rotation = rotation;
  }

  public void setZoom(float zoom) {
    this.zoom = zoom;
  }

  public void setSpinning(boolean spinning) {
    this.spinning = spinning;
  }

  public void setFrameTimeNanos(long frameTimeNanos) {
    this.frameTimeNanos = frameTimeNanos;
  }

  public void setModelAsset(String modelAsset) {
    this.modelAsset = modelAsset;
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }

  public void setQuality(CameraPreset cameraMode) {
    this.quality = cameraMode;
  }
}
