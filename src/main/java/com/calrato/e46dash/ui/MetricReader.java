/*
 * Gives each colour slot of the resolved theme its own numbered accessor on one shared instance.
 * Each call asks ThemeSettings for the resolved theme again, so MetricReader keeps no copy of its
 * own and a theme change shows up on the next read. The accessors share no state and can be called
 * in any order.
 */
package com.calrato.e46dash.ui;

/** Reads a single value from the current theme. */
public final class MetricReader {
  /**
   * The only instance; the private constructor below stops any other from being made.
   */
  public static final MetricReader INSTANCE = new MetricReader();
  private MetricReader() {}

  /**
   * Methods follow name order (1, 10..19, 2, 20..23, 3..9), not number order. Each returns one
   * colour slot of the resolved theme unchanged, as a long.
   */
  public long readMetric1() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getAccent();
  }

  /**
   * Slots 10 to 19 come right after slot 1 in name order, so their values sit between the accent
   * and the secondary text colour here.
   */
  public long readMetric10() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getCold();
  }

  public long readMetric11() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getLine();
  }

  public long readMetric12() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getShadow();
  }

  public long readMetric13() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getFaint();
  }

  public long readMetric14() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getMuted();
  }

  public long readMetric15() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getLink();
  }

  public long readMetric16() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getHighlight();
  }

  public long readMetric17() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getWarning();
  }

  public long readMetric18() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getTitle();
  }

  public long readMetric19() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getCaution();
  }

  /**
   * Slots 2 and 20 to 23 hold the text, secondary text, grid, lane and second accent colours.
   */
  public long readMetric2() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getTextSecondary();
  }

  public long readMetric20() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getText();
  }

  public long readMetric21() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getGridColor();
  }

  public long readMetric22() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getLaneColor();
  }

  public long readMetric23() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getAccent2();
  }

  /**
   * Slots 3 to 8 are the background family: background, card background, surface, panel, dark and
   * shade.
   */
  public long readMetric3() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getBackground();
  }

  public long readMetric4() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getCardBackground();
  }

  public long readMetric5() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getSurface();
  }

  public long readMetric6() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getPanel();
  }

  public long readMetric7() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getDark();
  }

  public long readMetric8() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getShade();
  }

  public long readMetric9() {
    return ThemeSettings.INSTANCE.getResolvedTheme().getGood();
  }
}
