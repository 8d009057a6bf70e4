/*
 * Exposes one process-wide MutableStateFlow holding a Boolean, false at start. getEnabledFlow
 * returns the mutable flow itself, so callers can both read and set it.
 */
package com.calrato.e46dash.ui;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ToggleFlow {
   public static final ToggleFlow INSTANCE = new ToggleFlow();
   private static final MutableStateFlow enabledFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);

   private ToggleFlow() {
   }

   public final MutableStateFlow getEnabledFlow() {
      return enabledFlow;
   }
}
