package com.calrato.e46dash.ui;

import a6.i0_2;
import a6.t_2;

/**
 * Shared static flows, one per field, starting at DRIVE, disabled (FALSE) and no selection (null).
 */
public final class DashFlows {
   public static final DashFlows INSTANCE = new DashFlows();
   private static final t_2 driveModeFlow = i0_2.a(AppSection.DRIVE);
   private static final t_2 enabledFlow = i0_2.a(Boolean.FALSE);
   private static final t_2 selectionFlow = i0_2.a(null);

   private DashFlows() {
   }

   public final t_2 getDriveModeFlow() {
      return driveModeFlow;
   }

   public final t_2 getEnabledFlow() {
      return enabledFlow;
   }

   public final t_2 getSelectionFlow() {
      return selectionFlow;
   }
}
