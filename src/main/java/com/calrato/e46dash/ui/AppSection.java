/*
 * Enumerates the app's seven top-level sections, each with a display title and a classic title;
 * ENTRIES wraps values() once, so getEntries returns the same list on every call.
 */
package com.calrato.e46dash.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Top-level sections of the app. */
public enum AppSection {
    DRIVE("Drive", "Computer"),
    /**
     * With mask 2 the four-argument constructor copies the title into the classic title, so ENGINE
     * gets "Engine" for both; only DRIVE and SETUP give a distinct classic title ("Computer",
     * "Settings").
     */
    ENGINE("Engine", null, 2, null),
    GEARBOX("Gearbox", null, 2, null),
    TRIP("Trip", null, 2, null),
    HEALTH("Health", null, 2, null),
    MAPS("Maps", null, 2, null),
    SETUP("Setup", "Settings");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String title;

    private final String classicTitle;

    AppSection(String title, String classicTitle) {
        this.title = title;
        this.classicTitle = classicTitle;
    }

    /** Uses the title as the classic title when bit 2 of the mask is set. */
    AppSection(String title, String classicTitle, int mask, DefaultConstructorMarker marker) {
        this(title, (mask & 2) != 0 ? title : classicTitle);
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getClassicTitle() {
        return this.classicTitle;
    }

    public final String getTitle() {
        return this.title;
    }
}
