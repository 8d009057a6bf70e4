/*
 * Defines five fixed camera presets, each pairing a display label with a yaw and a pitch value
 * that callers read through the getters. QUARTER and ORBIT share the same yaw and differ only in
 * label and pitch. getEntries returns the constants in declaration order from a list built once at
 * class load.
 */
package com.calrato.e46dash.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CameraPreset {
   QUARTER("3/4", 0.72F, 0.22F),
   SIDE("Side", 1.5707964F, 0.1F),
   CHASE("Rear", 2.6915927F, 0.24F),
   FRONT("Front", 0.18F, 0.16F),
   ORBIT("Orbit", 0.72F, 0.24F);

   private static final EnumEntries<CameraPreset> ENTRIES = EnumEntriesKt.enumEntries(values());
   private final String label;
   private final float yaw;
   private final float pitch;

   CameraPreset(String label, float yaw, float pitch) {
      this.label = label;
      this.yaw = yaw;
      this.pitch = pitch;
   }

   public final String getLabel() {
      return this.label;
   }

   public final float getYaw() {
      return this.yaw;
   }

   public final float getPitch() {
      return this.pitch;
   }

   public static EnumEntries<CameraPreset> getEntries() {
      return ENTRIES;
   }
}
