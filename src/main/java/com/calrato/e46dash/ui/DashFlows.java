/*
 * Holds three process-wide MutableStateFlow values: the current AppSection (DRIVE at start), an
 * enabled flag (false at start) and a nullable SettingsSection selection (null at start). The
 * getters return the mutable flows themselves, so every holder can both observe and set them.
 */
package com.calrato.e46dash.ui;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class DashFlows {
   public static final DashFlows INSTANCE = new DashFlows();
   private static final MutableStateFlow<AppSection> driveModeFlow = StateFlowKt.MutableStateFlow(AppSection.DRIVE);
   private static final MutableStateFlow<Boolean> enabledFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
   private static final MutableStateFlow<SettingsSection> selectionFlow = StateFlowKt.MutableStateFlow(null);

   private DashFlows() {
   }

   public final MutableStateFlow<AppSection> getDriveModeFlow() {
      return driveModeFlow;
   }

   public final MutableStateFlow<Boolean> getEnabledFlow() {
      return enabledFlow;
   }

   public final MutableStateFlow<SettingsSection> getSelectionFlow() {
      return selectionFlow;
   }
}
