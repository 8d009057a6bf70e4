/*
 * Defines the states LicenceRepository publishes: Active with an optional expiry, Expired with its
 * time, Invalid with a LicenceProblem, the single None value, Revoked with a CancelReason, and
 * Trial with seconds left and an optional Rebind. Every variant defines equals and hashCode over
 * its fields. Because of that, a StateFlow that already holds a state drops an equal new one
 * instead of notifying observers again.
 */
package app.licence;

import kotlin.jvm.internal.Intrinsics;

public interface LicenceState {
    /**
     * expiresAtMs may be null, and two Active states that are both null compare equal.
     */
    final class Active implements LicenceState {
        private final Long expiresAtMs;

        public Active(Long expiresAtMs) {
            this.expiresAtMs = expiresAtMs;
        }

        public final Long getExpiresAtMs() {
            return this.expiresAtMs;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Active)) {
                return false;
            }
            Active active = (Active) obj;
            if (Intrinsics.areEqual(this.expiresAtMs, active.expiresAtMs)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            Long expiresAt = this.expiresAtMs;
            return expiresAt == null ? 0 : expiresAt.hashCode();
        }

        @Override
        public String toString() {
            return "Active(expiresAtMs=" + this.expiresAtMs + ")";
        }
    }

    /**
     * expiredAtMs is a primitive long, so it always has a value.
     */
    final class Expired implements LicenceState {
        private final long expiredAtMs;

        public Expired(long expiredAtMs) {
            this.expiredAtMs = expiredAtMs;
        }

        public final long getExpiredAtMs() {
            return this.expiredAtMs;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Expired)) {
                return false;
            }
            Expired expired = (Expired) obj;
            if (this.expiredAtMs == expired.expiredAtMs) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(this.expiredAtMs);
        }

        @Override
        public String toString() {
            return "Expired(expiredAtMs=" + this.expiredAtMs + ")";
        }
    }

    /**
     * problem must not be null. Two Invalid states are equal only for the same constant.
     */
    final class Invalid implements LicenceState {
        private final LicenceProblem problem;

        public Invalid(LicenceProblem problem) {
            Intrinsics.checkNotNullParameter(problem, "problem");
            this.problem = problem;
        }

        public final LicenceProblem getProblem() {
            return this.problem;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Invalid)) {
                return false;
            }
            Invalid invalid = (Invalid) obj;
            if (this.problem == invalid.problem) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.problem.hashCode();
        }

        @Override
        public String toString() {
            return "Invalid(problem=" + this.problem + ")";
        }
    }

    /**
     * Only one None instance exists, yet equals also accepts any None by type. This is the flow's
     * starting value in LicenceRepository.
     */
    final class None implements LicenceState {
        public static final None INSTANCE = new None();

        private None() {
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof None)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 2134604320;
        }

        @Override
        public String toString() {
            return "None";
        }
    }

    /**
     * reason must not be null, and equality compares it by identity.
     */
    final class Revoked implements LicenceState {
        private final CancelReason reason;

        public Revoked(CancelReason reason) {
            Intrinsics.checkNotNullParameter(reason, "reason");
            this.reason = reason;
        }

        public final CancelReason getReason() {
            return this.reason;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Revoked)) {
                return false;
            }
            Revoked revoked = (Revoked) obj;
            if (this.reason == revoked.reason) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.reason.hashCode();
        }

        @Override
        public String toString() {
            return "Revoked(reason=" + this.reason + ")";
        }
    }

    /**
     * Equality needs both secondsLeft and rebind to match, so a Trial that has counted down by one
     * second is a new, distinct state.
     */
    final class Trial implements LicenceState {
        private final long secondsLeft;
        private final Rebind rebind;

        public Trial(long secondsLeft, Rebind rebind) {
            this.secondsLeft = secondsLeft;
            this.rebind = rebind;
        }

        public final Rebind getRebind() {
            return this.rebind;
        }

        public final long getSecondsLeft() {
            return this.secondsLeft;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Trial)) {
                return false;
            }
            Trial trial = (Trial) obj;
            if (this.secondsLeft != trial.secondsLeft) {
                return false;
            }
            if (Intrinsics.areEqual(this.rebind, trial.rebind)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // The hash is 31 times the seconds' hash plus the rebind's hash, with 0 for a null
            // rebind. For example, 10 seconds with no rebind gives 310.
            int hash = Long.hashCode(this.secondsLeft) * 31;
            Rebind rebind = this.rebind;
            return hash + (rebind == null ? 0 : rebind.hashCode());
        }

        @Override
        public String toString() {
            return "Trial(secondsLeft=" + this.secondsLeft + ", rebind=" + this.rebind + ")";
        }
    }
}
