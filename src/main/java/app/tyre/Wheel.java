/*
 * Lists the four wheel positions with their display labels. Entry order (front left, front right,
 * rear left, rear right) sets the order of states, the demo pressures and which wheel wins an
 * alert tie.
 */
package app.tyre;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Wheel {
   FL("Front left"),
   FR("Front right"),
   RL("Rear left"),
   RR("Rear right");

   private static final EnumEntries<Wheel> $ENTRIES = EnumEntriesKt.enumEntries(values());
   private final String label;

   private Wheel(String label) {
      this.label = label;
   }

   public static EnumEntries<Wheel> getEntries() {
      return $ENTRIES;
   }

   public final String getLabel() {
      return this.label;
   }
}
