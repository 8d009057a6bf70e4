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
  private volatile boolean neon, spinning;

  private volatile float pitchDelta, yawDelta;

  private volatile String modelAsset;

  private volatile CameraPreset cameraMode;

  /**
   * Only the array reference is volatile. The getters return the stored array itself, so element
   * writes made through it are not covered by volatile.
   */
  private volatile float[] bodyColor;

  private volatile float[] ambientColor;

  private volatile float[] viewport;

  private volatile float[] tyreFlags;

  private volatile long releaseTimeMs;

  {
    this.cameraMode = CameraPreset.QUARTER;
    this.bodyColor = new float[] {0.66f, 0.68f, 0.70f};
    this.ambientColor = new float[] {0.027f, 0.031f, 0.043f};
    this.viewport = new float[] {0, 0, 1, 1};
    this.tyreFlags = new float[4];
    // Starts on the saloon asset and the QUARTER camera. Pitch and yaw deltas and release time start at
    // 0 and neon at false.
    this.modelAsset = "asset:e46_" + "saloon.bin";
  }

  public float[] getAmbientColor() {
    return ambientColor;
  }

  public float getPitchDelta() {
    return pitchDelta;
  }

  public float getYawDelta() {
    return yawDelta;
  }

  public boolean isSpinning() {
    return spinning;
  }

  public long getReleaseTimeMs() {
    return releaseTimeMs;
  }

  public String getModelAsset() {
    return modelAsset;
  }

  public boolean isNeon() {
    return neon;
  }

  public float[] getBodyColor() {
    return bodyColor;
  }

  public float[] getTyreFlags() {
    return tyreFlags;
  }

  public CameraPreset getCameraMode() {
    return cameraMode;
  }

  public float[] getViewport() {
    return viewport;
  }

  public void setPitchDelta(float pitchDelta) {
    this.pitchDelta = pitchDelta;
  }

  public void setYawDelta(float yawDelta) {
    this.yawDelta = yawDelta;
  }

  public void setSpinning(boolean spinning) {
    this.spinning = spinning;
  }

  public void setReleaseTimeMs(long releaseTimeMs) {
    this.releaseTimeMs = releaseTimeMs;
  }

  public void setModelAsset(String modelAsset) {
    this.modelAsset = modelAsset;
  }

  public void setNeon(boolean neon) {
    this.neon = neon;
  }

  public void setCameraMode(CameraPreset cameraMode) {
    this.cameraMode = cameraMode;
  }
}
