package com.calrato.e46dash.ui;

import a6.i0_2;
import a6.t_2;

/**
 * Process-wide flow starting FALSE, and separate from DashFlows.enabledFlow.
 */
public final class ToggleFlow {
   public static final ToggleFlow INSTANCE = new ToggleFlow();
   private static final t_2 enabledFlow = i0_2.a(Boolean.FALSE);

   private ToggleFlow() {
   }

   public final t_2 getEnabledFlow() {
      return enabledFlow;
   }
}
