package com.calrato.e46dash.ui;

/**
 * Shares one flag, created from Boolean.FALSE, across the process.
 */
public final class FlagHolder {
   public static final FlagHolder INSTANCE = new FlagHolder();
   private static final a6.t_2 flag;

   private FlagHolder() {
   }

   public final a6.t_2 getFlag() {
      return flag;
   }

   static {
      flag = a6.i0_2.a(Boolean.FALSE);
   }
}
