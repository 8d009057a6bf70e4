/*
 * Process-wide singleton holding two shared static values: a DashTab mode, which starts as NOW and
 * rejects null through setMode, and a nullable Long anchor, which starts null.
 */
package com.calrato.e46dash.ui;

import kotlin.jvm.internal.Intrinsics;

final class ClockSource {
   public static final ClockSource INSTANCE = new ClockSource();
   private static DashTab mode;
   private static Long anchor;

   private ClockSource() {
   }

   public final Long getAnchor() {
      return anchor;
   }

   public final DashTab getMode() {
      return mode;
   }

   public final void setAnchor(Long anchor) {
      ClockSource.anchor = anchor;
   }

   public final void setMode(DashTab mode) {
      Intrinsics.checkNotNullParameter(mode, "<set-?>");
      ClockSource.mode = mode;
   }

   static {
      mode = DashTab.NOW;
   }
}
