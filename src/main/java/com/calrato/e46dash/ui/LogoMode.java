/*
 * Two logo display choices, WORDMARK and OFF, exposed in declaration order through the cached
 * entries list.
 */
package com.calrato.e46dash.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LogoMode {
    WORDMARK,
    OFF;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
