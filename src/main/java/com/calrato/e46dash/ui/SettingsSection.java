/*
 * Twelve settings sections, each holding the display title passed to its constructor. getEntries
 * returns them in declaration order, from CONNECTION through ABOUT.
 */
package com.calrato.e46dash.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingsSection {
    CONNECTION("Car data"),
    PHONE("Phone"),
    VEHICLE("Vehicle"),
    VALUES("Values"),
    WARNINGS("Warnings"),
    TYRES("Tyres"),
    LOOK("Look"),
    STARTUP("Start-up"),
    DS2("DS2 console"),
    CRASH("Crash reports"),
    LICENCE("Licence"),
    ABOUT("About");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String title;

    private SettingsSection(String title) {
        this.title = title;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    /**
     * A title can differ from its constant name; for example, CONNECTION shows as Car data and DS2
     * as DS2 console.
     */
    public final String getTitle() {
        return this.title;
    }
}
