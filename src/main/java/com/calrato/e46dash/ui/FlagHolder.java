/*
 * Holds one process-wide MutableStateFlow of Boolean, created false when the class loads; every
 * getFlag() call returns that same flow.
 */
package com.calrato.e46dash.ui;

public final class FlagHolder {
   public static final FlagHolder INSTANCE = new FlagHolder();
   private static final kotlinx.coroutines.flow.MutableStateFlow flag;

   private FlagHolder() {
   }

   public final kotlinx.coroutines.flow.MutableStateFlow getFlag() {
      return flag;
   }

   static {
      flag = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
   }
}
