/*
 * Lists the five states the USB adapter can be shown in. Each state has a short label for a status
 * line and a longer hint telling the user what to do next. DongleStatusMapper picks the state from
 * a DonglePresence.
 */
package app.zalrotia;

import a5.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

public enum DongleState {
    ABSENT("No adapter"),
    NOT_ALLOWED("Adapter plugged in, not allowed yet"),
    CHECKING("Adapter plugged in, checking"),
    /**
     * Shown when the device is plugged in and allowed, but claiming its interface was refused.
     */
    HELD("Another app is holding it"),
    READY("Adapter ready");

    /**
     * Entries in declaration order, from ABSENT to READY.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    DongleState(final String label) {
        this.label = label;
    }

    @NotNull
    public final String getHint() {
        // Each constant has its own hint. The default branch is reached only if a constant is
        // added without a case here.
        switch (this) {
            case ABSENT:
                return "Plug the Carlinkit CPC200-CCPA into this unit's USB port. " +
                       "Nothing else on this screen is needed for Android Auto.";
            case NOT_ALLOWED:
                return "Tap Allow on Android's USB prompt. " +
                       "The grant lasts until the adapter is unplugged.";
            case CHECKING:
                return "Asking the dongle whether its interface can be claimed.";
            case HELD:
                return "The USB interface is claimed by something else. " +
                       "Setting this app as the default USB app, or pausing the unit's own phone app, is what frees it.";
            case READY:
                return "This unit can open the dongle. " +
                       "Plug your iPhone in and CarPlay can start.";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @NotNull
    public final String getLabel() {
        return this.label;
    }
}
