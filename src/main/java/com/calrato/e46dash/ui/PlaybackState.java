package com.calrato.e46dash.ui;

import g5.a_2;
import g5.b_2;

/**
 * Declaration order matters: ENTRIES and ordinal() both follow it.
 */
enum PlaybackState {
   BLUETOOTH,
   PAUSED,
   STOPPED;

   private static final a_2 ENTRIES = b_2.a(values());
}
