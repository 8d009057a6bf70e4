package adb;

/**
 * Decides whether a device may be mirrored at all and whether video may run right now.
 *
 * <p>Decision order:
 * <ol>
 *   <li>no device key, or no consent for the device → {@link GateResult.NeedsConsent};</li>
 *   <li>consented → run {@link ThresholdEvaluator#evaluate} with the stored passenger override;
 *       only a Parked verdict allows the stream; any other verdict locks it.</li>
 * </ol>
 */
public final class ConsentGate {

    public sealed interface GateResult permits GateResult.Allowed, GateResult.Locked, GateResult.NeedsConsent {
        /** Whether video may run. Only {@link Allowed} is true. */
        boolean isAllowed();

        /** Allowed to show video; carries the Parked verdict. */
        record Allowed(StreamVerdict.Parked verdict) implements GateResult {
            @Override public boolean isAllowed() { return true; }
            @Override public int hashCode() { return verdict.hashCode(); }
            @Override public String toString() { return "Allowed(verdict=" + verdict + ")"; }
        }

        /** Stream denied by the verdict (Moving / SpeedUnknown / NoPhone). */
        record Locked(StreamVerdict verdict) implements GateResult {
            @Override public boolean isAllowed() { return false; }
            @Override public int hashCode() { return verdict.hashCode(); }
            @Override public String toString() { return "Locked(verdict=" + verdict + ")"; }
        }

        /** Device has no consent yet; the caller should ask for it. */
        record NeedsConsent(String key) implements GateResult {
            @Override public boolean isAllowed() { return false; }
            /**
             * A null key hashes to 0, matching what Objects.hashCode would give.
             */
            @Override public int hashCode() { return key == null ? 0 : key.hashCode(); }
            @Override public String toString() { return "NeedsConsent(key=" + key + ")"; }
        }
    }

    private final ConsentStore store;

    public ConsentGate(final ConsentStore store) {
        this.store = store;
    }

    /**
     * Decide whether video may run.
     *
     * @param inputs        speed readings and link state
     * @param deviceKey     stable consent key for the device, or {@code null}
     * @param nowMs         current epoch milliseconds
     */
    public GateResult decide(final MotionInputs inputs, final String deviceKey, final long nowMs) {
        // Consent is checked before any speed reading, so a device without consent gets
        // NeedsConsent even when parked. A null key never reaches the store.
        if (deviceKey != null && this.store.hasConsent(deviceKey)) {
            // The override is read fresh on every call, so a newly stored override applies from
            // the next decision.
            var override = this.store.passengerOverrideAt();
            // overrideAtMs is replaced with the stored passenger override; 0 or less means none
            MotionInputs withOverride = inputs.copy(inputs.getCarSpeedKmh(), inputs.getCarAtMs(),
                    inputs.getGpsSpeedKmh(), inputs.getGpsAtMs(), inputs.isSimulator(), inputs.isPhoneConnected(),
                    override <= 0 ? null : override);
            // The caller's inputs object is left untouched, and only the copy is evaluated.
            StreamVerdict verdict = ThresholdEvaluator.INSTANCE.evaluate(withOverride, nowMs);
            // Only Parked becomes Allowed. Moving, SpeedUnknown and NoPhone all become Locked and
            // keep the verdict for the screen text.
            return verdict instanceof StreamVerdict.Parked parked
                    ? new GateResult.Allowed(parked)
                    : new GateResult.Locked(verdict);
        } else {
            // The key is returned as given, null included, so the caller knows which device to ask
            // about.
            return new GateResult.NeedsConsent(deviceKey);
        }
    }
}
