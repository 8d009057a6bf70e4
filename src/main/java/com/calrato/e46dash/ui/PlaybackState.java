/*
 * Three playback states in declaration order: BLUETOOTH, PAUSED, STOPPED.
 */
package com.calrato.e46dash.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum PlaybackState {
   BLUETOOTH,
   PAUSED,
   STOPPED;

   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
