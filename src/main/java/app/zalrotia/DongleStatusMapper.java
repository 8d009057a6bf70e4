/*
 * Turns a DonglePresence into the DongleState the user sees, and keeps a fixed two-line note about
 * what each phone projection needs. Both are reached through the single INSTANCE.
 */
package app.zalrotia;

import a5.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * Maps a {@link DonglePresence} to the {@link DongleState} shown to the user,
 * and holds the notes on what Android Auto and CarPlay need.
 */
public final class DongleStatusMapper {

    public static final DongleStatusMapper INSTANCE = new DongleStatusMapper();

    private static final List<String> NOTES = CollectionsKt.listOf(new String[]{
        "Android Auto works built in and needs no dongle.",
        "Apple CarPlay needs a Carlinkit CPC200-CCPA USB adapter, bought separately, plugged into this unit."
    });

    private DongleStatusMapper() {
    }

    @NotNull
    public DongleState statusOf(@NotNull final DonglePresence p) {
        // The checks run in a fixed order, so the earliest missing step wins. A device that is
        // plugged in but not allowed reads NOT_ALLOWED, even if its claim says CLAIMED.
        if (p.getDevice() == null) {
            return DongleState.ABSENT;
        }
        if (!p.isAllowed()) {
            return DongleState.NOT_ALLOWED;
        }
        switch (p.getClaim()) {
            case NOT_TRIED:
                return DongleState.CHECKING;
            case CLAIMED:
                return DongleState.READY;
            case REFUSED:
                return DongleState.HELD;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @NotNull
    public List<String> getNotes() {
        return NOTES;
    }
}
