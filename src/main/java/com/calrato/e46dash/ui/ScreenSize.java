/*
 * Four screen size choices, each with a display label; isNarrow is true only for SMALL and WIDE.
 */
package com.calrato.e46dash.ui;

public enum ScreenSize {
  PORTRAIT("Portrait"),
  SMALL("Small"),
  STANDARD("Standard"),
  WIDE("Wide");

  private final String label;

  ScreenSize(String label) {
    this.label = label;
  }

  public boolean isNarrow() {
    return this == SMALL || this == WIDE;
  }
}
