/*
 * Models the app's entitlement as a closed set of states: None before start, Trial with seconds
 * left, Pro with a source and optional expiry, and Expired, Revoked or Invalid carrying the
 * licence's detail. The private constructor limits the subtypes to the nested classes, which isPro
 * and describe then branch over. Each subtype compares by value, so publishing an equal state into
 * the flow is seen as no change. describe turns a state into a short status line and uses the
 * shared DurationFormatter for trial time.
 */
package com.calrato.e46dash.entitlement;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import app.licence.CancelReason;
import app.licence.LicenceProblem;
import app.licence.Rebind;

public abstract class EntitlementState {
    private EntitlementState() {
    }

    public /* synthetic */ EntitlementState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Only Pro counts; a running trial returns false, so callers that treat a trial as unlocked
     * must check Trial separately.
     */
    public final boolean isPro() {
        return this instanceof Pro;
    }

    public final String describe() {
        if (Intrinsics.areEqual(this, None.INSTANCE)) return "Not started";
        if (this instanceof Trial) {
            Trial t = (Trial) this;
            // A trial at zero or fewer seconds reads as ended, so negative counts never reach the
            // formatter from here.
            if (t.getSecondsLeft() <= 0) return "Trial ended";
            return "Pro trial · " + formatter.formatDuration(t.getSecondsLeft()) + " left";
        }
        if (this instanceof Pro) return "Pro unlocked";
        if (this instanceof Expired) return "Licence expired";
        if (this instanceof Revoked) return "Licence revoked";
        if (this instanceof Invalid) return "Licence not valid";
        // Reached only if a subtype is added without a branch in this chain.
        throw new NoWhenBranchMatchedException();
    }

    public static final int $stable = 8;

    public static final class None extends EntitlementState {
        public static final None INSTANCE = new None();

        private None() {
            super(null);
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof None)) return false;
            return true;
        }

        public int hashCode() {
            // None is a singleton, so a fixed hash is consistent with its type-only equals.
            return 16342872;
        }

        public String toString() {
            return "None";
        }
    }

    public static final class Trial extends EntitlementState {
        private final long secondsLeft;
        private final Rebind rebind;

        public Trial(long secondsLeft, Rebind rebind) {
            super(null);
            this.secondsLeft = secondsLeft;
            this.rebind = rebind;
        }

        public final long getSecondsLeft() {
            return this.secondsLeft;
        }

        public static final int $stable = Rebind.$stable;

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Trial)) return false;
            Trial trial = (Trial) other;
            if (this.secondsLeft != trial.secondsLeft) return false;
            if (!Intrinsics.areEqual(this.rebind, trial.rebind)) return false;
            return true;
        }

        public int hashCode() {
            int result = Long.hashCode(this.secondsLeft);
            // A null rebind contributes 0, matching the null-tolerant equals above.
            result = result * 31 + (this.rebind == null ? 0 : this.rebind.hashCode());
            return result;
        }

        public String toString() {
            return "Trial(secondsLeft=" + this.secondsLeft + ", rebind=" + this.rebind + ")";
        }
    }

    public static final class Pro extends EntitlementState {
        private final EntitlementSource source;
        /**
         * Null means no expiry; values from a licence or an offline file pass through unchanged.
         */
        private final Long expiresAtMs;

        public Pro(EntitlementSource source, Long expiresAtMs) {
            super(null);
            Intrinsics.checkNotNullParameter(source, "source");
            this.source = source;
            this.expiresAtMs = expiresAtMs;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Pro)) return false;
            Pro pro = (Pro) other;
            if (this.source != pro.source) return false;
            if (!Intrinsics.areEqual(this.expiresAtMs, pro.expiresAtMs)) return false;
            return true;
        }

        public int hashCode() {
            int result = this.source.hashCode();
            result = result * 31 + (this.expiresAtMs == null ? 0 : this.expiresAtMs.hashCode());
            return result;
        }

        public String toString() {
            return "Pro(source=" + this.source + ", expiresAtMs=" + this.expiresAtMs + ")";
        }
    }

    public static final class Invalid extends EntitlementState {
        private final LicenceProblem problem;

        public Invalid(LicenceProblem problem) {
            super(null);
            Intrinsics.checkNotNullParameter(problem, "problem");
            this.problem = problem;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Invalid)) return false;
            Invalid invalid = (Invalid) other;
            if (this.problem != invalid.problem) return false;
            return true;
        }

        public int hashCode() {
            return this.problem.hashCode();
        }

        public String toString() {
            return "Invalid(problem=" + this.problem + ")";
        }
    }

    public static final class Revoked extends EntitlementState {
        private final CancelReason reason;

        public Revoked(CancelReason reason) {
            super(null);
            Intrinsics.checkNotNullParameter(reason, "reason");
            this.reason = reason;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Revoked)) return false;
            Revoked revoked = (Revoked) other;
            if (this.reason != revoked.reason) return false;
            return true;
        }

        public int hashCode() {
            return this.reason.hashCode();
        }

        public String toString() {
            return "Revoked(reason=" + this.reason + ")";
        }
    }

    public static final class Expired extends EntitlementState {
        private final long expiresAtMs;

        public Expired(long expiresAtMs) {
            super(null);
            this.expiresAtMs = expiresAtMs;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Expired)) return false;
            Expired expired = (Expired) other;
            if (this.expiresAtMs != expired.expiresAtMs) return false;
            return true;
        }

        public int hashCode() {
            return Long.hashCode(this.expiresAtMs);
        }

        public String toString() {
            return "Expired(expiredAtMs=" + this.expiresAtMs + ")";
        }
    }

    public static final class DurationFormatter {
        private DurationFormatter() {
        }

        public /* synthetic */ DurationFormatter(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Renders a duration using only its two largest units and truncates the rest. For example,
         * 90061 s is 1 day, 1 hour and 61 s, giving "1d 1h"; 3700 s gives "1h 1m"; 59 s gives
         * "0m". Negative input is treated as 0.
         */
        public final String formatDuration(long seconds) {
            long s = RangesKt.coerceAtLeast(seconds, 0L);
            long d = s / 86_400;
            // Hours and minutes come from the remainder of the larger unit, so each stays below 24
            // and 60 respectively.
            long h = (s % 86_400) / 3_600;
            long m = (s % 3_600) / 60;
            if (d > 0) return d + "d " + h + "h";
            if (h > 0) return h + "h " + m + "m";
            return m + "m";
        }
    }

    /**
     * Single shared formatter used by describe; it holds no state.
     */
    public static final DurationFormatter formatter = new DurationFormatter(null);
}
