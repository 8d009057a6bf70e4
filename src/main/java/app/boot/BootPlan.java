/*
 * Immutable result of a boot-launch decision: whether to launch, the LaunchOutcome that explains
 * it, and a delay in milliseconds. BootLaunchPlanner builds every non-launch plan through the
 * masked constructor and the LAUNCH plan through the three-argument one. equals, hashCode and
 * toString cover all three fields, so two plans holding the same values compare equal.
 */
package app.boot;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** Result of planning a boot launch */
public final class BootPlan {

    private final boolean launch;

    private final LaunchOutcome outcome;
    private final long delayMs;

    public BootPlan(boolean launch, LaunchOutcome outcome, long delayMs) {
        Intrinsics.checkNotNullParameter(outcome, "outcome");
        this.launch = launch;
        this.outcome = outcome;
        this.delayMs = delayMs;
    }

    public /* synthetic */ BootPlan(boolean launch, LaunchOutcome outcome, long delayMs, int mask, DefaultConstructorMarker marker) {
        // Bit 4 of mask forces the delay to 0 and ignores delayMs. For example, mask 4 with
        // delayMs 900 still stores 0. The marker argument is never read.
        this(launch, outcome, (mask & 4) != 0 ? 0L : delayMs);
    }

    public final long getDelayMs() {
        return this.delayMs;
    }

    public final boolean isLaunch() {
        return this.launch;
    }

    public final LaunchOutcome getOutcome() {
        return this.outcome;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BootPlan)) {
            return false;
        }
        BootPlan bootPlan = (BootPlan) other;
        if (this.launch != bootPlan.launch) {
            return false;
        }
        if (this.outcome != bootPlan.outcome) {
            return false;
        }
        return this.delayMs == bootPlan.delayMs;
    }

    public int hashCode() {
        return (((Boolean.hashCode(this.launch) * 31) + this.outcome.hashCode()) * 31) + Long.hashCode(this.delayMs);
    }

    public String toString() {
        return "BootPlan(launch=" + this.launch + ", outcome=" + this.outcome + ", delayMs=" + this.delayMs + ")";
    }
}
