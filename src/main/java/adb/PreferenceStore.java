package adb;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persists which ADB devices the passenger has agreed to the phone mirror on, the last passenger
 * override, and whether the safety warning has been seen.
 */
public final class PreferenceStore implements ConsentStore {

    private static final String KEY_SAFETY_SEEN = "safety_seen";
    private static final String KEY_PASSENGER_OVERRIDE_AT = "passenger_override_at";
    /**
     * Each device gets its own boolean under this prefix. A device key therefore never clashes
     * with the two fixed settings.
     */
    private static final String CONSENT_PREFIX = "consent:";

    private final SharedPreferences preferences;

    public PreferenceStore(final Context context) {
        this.preferences = context.getSharedPreferences("phone_mirror", Context.MODE_PRIVATE);
    }

    @Override
    public boolean hasConsent(final String deviceKey) {
        return preferences.getBoolean(CONSENT_PREFIX + deviceKey, false);
    }

    public void setConsent(final String deviceKey) {
        // apply() writes asynchronously. Consent is only ever set to true here; nothing in this
        // class clears it.
        preferences.edit().putBoolean(CONSENT_PREFIX + deviceKey, true).apply();
    }

    @Override
    public long passengerOverrideAt() {
        // 0 is returned when nothing was stored, and ConsentGate treats 0 or less as no override.
        return preferences.getLong(KEY_PASSENGER_OVERRIDE_AT, 0L);
    }

    /** Record a passenger-override at {@code overrideAt} epoch milliseconds. */
    public void setPassengerOverrideAt(final long overrideAt) {
        preferences.edit().putLong(KEY_PASSENGER_OVERRIDE_AT, overrideAt).apply();
    }

    public boolean isSafetySeen() {
        return preferences.getBoolean(KEY_SAFETY_SEEN, false);
    }

    public void setSafetySeen(final boolean seen) {
        preferences.edit().putBoolean(KEY_SAFETY_SEEN, seen).apply();
    }
}
