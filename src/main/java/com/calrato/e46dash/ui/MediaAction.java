/*
 * Four media controls, in the order previous, play, pause, next.
 */
package com.calrato.e46dash.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum MediaAction {
    PREV,
    PLAY,
    PAUSE,
    NEXT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
