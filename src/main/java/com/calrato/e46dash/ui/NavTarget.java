/*
 * Three navigation targets, with a cached list of all values.
 */
package com.calrato.e46dash.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum NavTarget {
    BACK,
    HOME,
    APPS;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
