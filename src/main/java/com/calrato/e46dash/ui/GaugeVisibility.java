/*
 * Keeps a single observable visible flag, false at start. initialize runs its body once; it sets
 * the flag true only when ThemeSettings is classic and the wordmark is not OFF, and later calls
 * return at once. show turns the flag on whenever the wordmark is not OFF, whatever the classic
 * setting is, and hide always turns it off.
 */
package com.calrato.e46dash.ui;

import j0.o1_2;
import j0.q3_2;

public final class GaugeVisibility {
   private static boolean initialized;
   public static final GaugeVisibility INSTANCE = new GaugeVisibility();
   private static final o1_2 visible = q3_2.f(Boolean.FALSE, null, 2, null);

   private GaugeVisibility() {
   }

   private final void setVisible(boolean value) {
      visible.setValue(value);
   }

   public final boolean isVisible() {
      return (Boolean)visible.getValue();
   }

   public final void initialize() {
      if (initialized) {
         return;
      }
      initialized = true;
      ThemeSettings settings = ThemeSettings.INSTANCE;
      setVisible(settings.isClassic() && settings.getWordmark() != LogoMode.OFF);
   }

   public final void hide() {
      setVisible(false);
   }

   public final void show() {
      if (ThemeSettings.INSTANCE.getWordmark() != LogoMode.OFF) {
         setVisible(true);
      }

   }
}
