package adb;

/**
 * The consent-related state that {@link ConsentGate#decide} reads.
 */
public interface ConsentStore {

    /** Whether the given device key has been flagged as agreed. */
    boolean hasConsent(String deviceKey);

    /**
     * Last passenger-override time, epoch milliseconds, or 0 if never set.
     * Treated as "no override" when 0.
     */
    long passengerOverrideAt();
}
