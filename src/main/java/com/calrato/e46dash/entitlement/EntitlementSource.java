/*
 * Records where a Pro entitlement came from, with a readable label for each source. The codec
 * stores and matches the constant's name, so renaming a constant makes existing files fail to
 * parse.
 */
package com.calrato.e46dash.entitlement;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EntitlementSource {
    SELLER_LICENCE("Licence file"),
    PLAY_PURCHASE("Google Play"),
    POLAR("Activation key");

    private final String label;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    EntitlementSource(String str) {
        this.label = str;
    }

    public static EnumEntries getEntries() {
        return entries;
    }
}
