/*
 * Two cancellation reasons, each carrying a fixed user-facing sentence that getMessage returns.
 */
package app.licence;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CancelReason {
    LICENCE_ID("This licence was cancelled."),
    DEVICE_CODE("This licence was cancelled for this unit.");
    
    private final String message;
    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    CancelReason(String str) {
        this.message = str;
    }

    public final String getMessage() {
        return this.message;
    }
}
