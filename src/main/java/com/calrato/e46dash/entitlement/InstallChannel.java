/*
 * Enumerates two channels, PLAY and DIRECT, and caches their entries in a private list.
 */
package com.calrato.e46dash.entitlement;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InstallChannel {
    PLAY,
    DIRECT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
