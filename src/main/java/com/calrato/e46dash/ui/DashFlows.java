package com.calrato.e46dash.ui;

import a6.i0_2;
import a6.t_2;

/**
 * Shared static flows, one per field, starting at DRIVE, disabled (FALSE) and no selection (null).
 */
public final class DashFlows {
   public static final DashFlows INSTANCE = new DashFlows();
   private static final t_2<AppSection> driveModeFlow = i0_2.a(AppSection.DRIVE);
   private static final t_2<Boolean> enabledFlow = i0_2.a(Boolean.FALSE);
   private static final t_2<SettingsSection> selectionFlow = i0_2.a(null);

   private DashFlows() {
   }

   public final t_2<AppSection> getDriveModeFlow() {
      return driveModeFlow;
   }

   public final t_2<Boolean> getEnabledFlow() {
      return enabledFlow;
   }

   public final t_2<SettingsSection> getSelectionFlow() {
      return selectionFlow;
   }
}
