/*
 * Names the two places a device key can be kept, each paired with a readable label.
 */
package app.licence;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KeyStorageType {
    KEYSTORE("Android Keystore"),
    SOFTWARE("a private file");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(KeyStorageType.values());
    private final String label;

    KeyStorageType(String label) {
        this.label = label;
    }
}
