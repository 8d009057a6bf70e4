/*
 * Holds two spacing values, computed once at class load by passing 14 and 16 to h_2.g, shared
 * through INSTANCE.
 */
package com.calrato.e46dash.ui;

import p2.h_2;

public final class SpacingTokens {
   public static final SpacingTokens INSTANCE = new SpacingTokens();
   private static final float smallSpacing = h_2.g(14);
   private static final float mediumSpacing = h_2.g(16);

   private SpacingTokens() {
   }

   public final float getSmallSpacing() {
      return smallSpacing;
   }

   public final float getMediumSpacing() {
      return mediumSpacing;
   }
}
