package com.calrato.e46dash.ui;

import g5.EnumEntries;
import g5.EnumEntriesKt;

enum NavTarget {
    BACK,
    HOME,
    APPS;

    /**
     * Built once from values() when the enum is loaded.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
