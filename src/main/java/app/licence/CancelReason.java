package app.licence;

/**
 * User-facing text for a cancelled licence, either by licence id or for this unit's device code.
 */
public enum CancelReason {
    LICENCE_ID("This licence was cancelled."),
    DEVICE_CODE("This licence was cancelled for this unit.");
    
    private final String message;
    private static final /* synthetic */ g5.a_2 $ENTRIES = g5.b_2.a(values());

    CancelReason(String str) {
        this.message = str;
    }

    public final String getMessage() {
        return this.message;
    }
}
