/*
 * A fixed set of four tabs, each with a display title. ENTRIES keeps the declaration order NOW,
 * HISTORY, FUEL, PERF, so anything built from getEntries shows the tabs in that order.
 */
package com.calrato.e46dash.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum DashTab {
   NOW("This trip"),
   HISTORY("History"),
   FUEL("Fuel log"),
   PERF("Performance");

   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
   private final String title;

   public static EnumEntries getEntries() {
      return ENTRIES;
   }

   private DashTab(String title) {
      this.title = title;
   }

   public final String getTitle() {
      return this.title;
   }
}
