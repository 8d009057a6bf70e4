/*
 * Lists the four steps of the USB help in declaration order, each with a fixed number and title.
 */
package app.zalrotia;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

/** One numbered step of the USB help, with its title. */
public enum UsbOption {
    /**
     * Numbers run from 1 to 4 in declaration order, so each number equals its ordinal plus one.
     */
    ALLOW(1, "Tap Allow"),
    DEFAULT_APP(2, "Set this app as the default USB app"),
    PAUSE(3, "Pause the unit's own phone app"),
    OWN_APP(4, "Stop using the dongle's own app");

    /**
     * Entries in declaration order, from ALLOW to OWN_APP.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int number;
    @NotNull
    private final String title;

    UsbOption(final int number, @NotNull final String title) {
        this.number = number;
        this.title = title;
    }

    public final int getNumber() {
        return this.number;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }
}
