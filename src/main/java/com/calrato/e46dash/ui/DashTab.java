package com.calrato.e46dash.ui;

import g5.a_2;
import g5.b_2;

/**
 * ENTRIES is built from values(), which returns constants in declaration order.
 */
enum DashTab {
   NOW("This trip"),
   HISTORY("History"),
   FUEL("Fuel log"),
   PERF("Performance");

   private static final a_2 ENTRIES = b_2.a(values());
   private final String title;

   public static a_2 getEntries() {
      return ENTRIES;
   }

   private DashTab(String title) {
      this.title = title;
   }

   public final String getTitle() {
      return this.title;
   }
}
