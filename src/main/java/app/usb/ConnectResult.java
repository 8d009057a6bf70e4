/*
 * Lists the four outcomes Dongle.open returns, from success to a refused interface claim.
 */
package app.usb;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Outcome of {@link Dongle#open()}.
 */
public enum ConnectResult {
    OPENED, NO_PERMISSION, CLAIM_REFUSED, FAILED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
