/*
 * Lists the two visual designs, each with a short label and a one-line description for display.
 * ThemeSettings saves a design by its constant name and matches it back on restore, so renaming a
 * constant makes saved choices fall back to NEON.
 */
package com.calrato.e46dash.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DesignStyle {
   NEON("Neon", "Black with an orange glow and soft, rounded shapes."),
   CLASSIC("Classic", "Like the 2000s on-board widescreen navigation.");

   private static final EnumEntries<DesignStyle> ENTRIES = EnumEntriesKt.enumEntries(values());
   private final String label;
   private final String about;

   DesignStyle(String label, String about) {
      this.label = label;
      this.about = about;
   }

   public final String getLabel() {
      return this.label;
   }

   public final String getAbout() {
      return this.about;
   }

   public static EnumEntries<DesignStyle> getEntries() {
      return ENTRIES;
   }
}
