/*
 * Holds one computed placement of a square QR code and the text column beside it on a panel, in
 * dp, with the module count and the size of one module in pixels. Every value is set once by the
 * constructor and never changes. The right and bottom edges are derived from the left and top plus
 * the single side length. isValid judges the whole placement against fixed 20dp margins and
 * minimum sizes, and equality and hashing cover all nine stored values.
 */
package com.calrato.e46dash.ui;

/** Where the QR code and its text column sit on a panel, in dp. */
public final class QrPanel {
  public static final int $stable = 0;

  /** Smallest module size, in pixels, that still counts as a usable QR. */
  private static final float MIN_MODULE_PX = 3f;

  /**
   * The QR is square, so one side length serves as both its width and height.
   */
  private final float panelWidthDp, panelHeightDp, qrLeftDp, qrTopDp, qrSideDp, textLeftDp, textWidthDp, modulePx;
  private final int modules;

  /**
   * Stores the values as given, with no checks; call isValid to find out whether they form a
   * usable layout.
   */
  public QrPanel(
      float panelWidthDp,
      float panelHeightDp,
      int modules,
      float qrLeftDp,
      float qrTopDp,
      float qrSideDp,
      float textLeftDp,
      float textWidthDp,
      float modulePx) {
    this.panelWidthDp = panelWidthDp;
    this.panelHeightDp = panelHeightDp;
    this.modules = modules;
    this.qrLeftDp = qrLeftDp;
    this.qrTopDp = qrTopDp;
    this.qrSideDp = qrSideDp;
    this.textLeftDp = textLeftDp;
    this.textWidthDp = textWidthDp;
    this.modulePx = modulePx;
  }

  /** True when the QR and the text column fit inside the panel's 20dp margins. */
  public boolean isValid() {
    // A panel too narrow for 240dp of text, or modules smaller than MIN_MODULE_PX, fails even when
    // the QR itself fits. The 0.01dp slack keeps float rounding from rejecting an edge that sits
    // exactly on a margin: a QR at left 20 with side 300 on a 340dp panel ends at 320, which
    // equals 340 - 20 and passes.
    return modules > 0
        && qrSideDp > 0f
        && modulePx >= MIN_MODULE_PX
        && textWidthDp >= 240f
        && getQrRightDp() <= panelWidthDp - 20f + 0.01f
        && getQrBottomDp() <= panelHeightDp - 20f + 0.01f
        && qrLeftDp >= 20f - 0.01f
        && qrTopDp >= 20f - 0.01f;
  }

  public float getQrBottomDp() {
    return qrTopDp + qrSideDp;
  }

  public float getQrLeftDp() {
    return qrLeftDp;
  }

  public float getQrRightDp() {
    return qrLeftDp + qrSideDp;
  }

  public float getQrSideDp() {
    return qrSideDp;
  }

  public float getQrTopDp() {
    return qrTopDp;
  }

  public float getTextLeftDp() {
    return textLeftDp;
  }

  public float getTextWidthDp() {
    return textWidthDp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof QrPanel)) {
      return false;
    }
    QrPanel other = (QrPanel) o;
    // Float.compare, unlike ==, treats NaN as equal to itself and tells 0.0 from -0.0, which keeps
    // equals consistent with hashCode.
    return Float.compare(panelWidthDp, other.panelWidthDp) == 0
        && Float.compare(panelHeightDp, other.panelHeightDp) == 0
        && modules == other.modules
        && Float.compare(qrLeftDp, other.qrLeftDp) == 0
        && Float.compare(qrTopDp, other.qrTopDp) == 0
        && Float.compare(qrSideDp, other.qrSideDp) == 0
        && Float.compare(textLeftDp, other.textLeftDp) == 0
        && Float.compare(textWidthDp, other.textWidthDp) == 0
        && Float.compare(modulePx, other.modulePx) == 0;
  }

  @Override
  public int hashCode() {
    // Combines every field that equals compares, with 31 as the multiplier, so equal panels always
    // hash alike.
    return (((((((Float.hashCode(panelWidthDp) * 31 + Float.hashCode(panelHeightDp)) * 31 + Integer.hashCode(modules)) * 31
        + Float.hashCode(qrLeftDp)) * 31 + Float.hashCode(qrTopDp)) * 31 + Float.hashCode(qrSideDp)) * 31
        + Float.hashCode(textLeftDp)) * 31 + Float.hashCode(textWidthDp)) * 31 + Float.hashCode(modulePx);
  }

  @Override
  public String toString() {
    return "QrPanel(panelWidthDp=" + panelWidthDp + ", panelHeightDp=" + panelHeightDp + ", modules=" + modules + ", qrLeftDp=" + qrLeftDp + ", qrTopDp=" + qrTopDp + ", qrSideDp=" + qrSideDp + ", textLeftDp=" + textLeftDp + ", textWidthDp=" + textWidthDp + ", modulePx=" + modulePx + ")";
  }
}
