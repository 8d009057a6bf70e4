/*
 * Package-private set of four diagnostic tabs, each carrying only a display title; getEntries
 * returns them in declaration order from a list built once at class load.
 */
package com.calrato.e46dash.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum DiagnosticTab {
   SYSTEMS("Systems"),
   CODES("Fault codes"),
   CHECK("Engine check"),
   SERVICE("Service");

   private static final EnumEntries<DiagnosticTab> ENTRIES = EnumEntriesKt.enumEntries(values());
   private final String title;

   DiagnosticTab(String title) {
      this.title = title;
   }

   public final String getTitle() {
      return this.title;
   }

   public static EnumEntries<DiagnosticTab> getEntries() {
      return ENTRIES;
   }
}
