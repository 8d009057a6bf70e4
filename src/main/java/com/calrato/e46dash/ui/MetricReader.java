package com.calrato.e46dash.ui;

/** Reads a single value from the current theme. */
public final class MetricReader {
  /**
   * Stateless. Each call resolves the theme again and caches nothing, so a theme change shows on
   * the next read.
   */
  public static final MetricReader INSTANCE = new MetricReader();
  private MetricReader() {}

  /**
   * Methods follow name order (1, 10..19, 2, 20..23, 3..9), not number order. Each returns one
   * getMetricN value of the resolved theme unchanged, as a long.
   */
  public long readMetric1() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric1();
  }

  public long readMetric10() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric10();
  }

  public long readMetric11() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric11();
  }

  public long readMetric12() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric12();
  }

  public long readMetric13() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric13();
  }

  public long readMetric14() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric14();
  }

  public long readMetric15() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric15();
  }

  public long readMetric16() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric16();
  }

  public long readMetric17() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric17();
  }

  public long readMetric18() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric18();
  }

  public long readMetric19() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric19();
  }

  public long readMetric2() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric2();
  }

  public long readMetric20() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric20();
  }

  public long readMetric21() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric21();
  }

  public long readMetric22() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric22();
  }

  public long readMetric23() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric23();
  }

  public long readMetric3() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric3();
  }

  public long readMetric4() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric4();
  }

  public long readMetric5() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric5();
  }

  public long readMetric6() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric6();
  }

  public long readMetric7() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric7();
  }

  public long readMetric8() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric8();
  }

  public long readMetric9() {
    return ThemeStore.INSTANCE.getResolvedTheme().getMetric9();
  }
}
