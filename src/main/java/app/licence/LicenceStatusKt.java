/*
 * Extension helpers on LicenceState: two yes/no tests and describe, which turns each state into a
 * short status line for display.
 */
package app.licence;

import kotlin.jvm.internal.Intrinsics;

public abstract class LicenceStatusKt {
    public static final boolean isLicensed(LicenceState isLicensed) {
        Intrinsics.checkNotNullParameter(isLicensed, "<this>");
        // True only for a Trial that carries a Rebind; Active and every other state give false.
        return (isLicensed instanceof LicenceState.Trial) && ((LicenceState.Trial) isLicensed).getRebind() != null;
    }

    public static final boolean isPaid(LicenceState isUnlicensed) {
        Intrinsics.checkNotNullParameter(isUnlicensed, "<this>");
        return isUnlicensed instanceof LicenceState.Active;
    }

    /**
     * Picks the coarsest unit that fits: 172800 s gives 2 days, 90000 s (one day) gives 25 h, and
     * 3599 s gives 59 min; each division truncates.
     */
    private static final String formatDuration(long seconds) {
        long days = seconds / 86400;
        if (days >= 2) {
            return days + " days";
        }
        long hours = seconds / 3600;
        if (hours >= 1) {
            return hours + " h";
        }
        return seconds / 60 + " min";
    }

    public static final String describe(LicenceState describe) {
        Intrinsics.checkNotNullParameter(describe, "<this>");
        if (describe instanceof LicenceState.None) {
            return "";
        }
        if (describe instanceof LicenceState.Trial) {
            LicenceState.Trial trial = (LicenceState.Trial) describe;
            Rebind binding = trial.getRebind();
            // The exhausted case is tested before the plain rebind case, since both match a
            // non-null rebind.
            if (binding != null && binding.isExhausted()) {
                return "Licence for another unit, no re-binds left";
            }
            if (trial.getRebind() != null) {
                return "Licence for another unit";
            }
            // A trial with zero or fewer seconds left reads as used up rather than as a duration.
            return trial.getSecondsLeft() > 0 ? "Trial: " + formatDuration(trial.getSecondsLeft()) + " left" : "Trial used up";
        }
        if (describe instanceof LicenceState.Active) {
            LicenceState.Active active = (LicenceState.Active) describe;
            // A null expiry means there is no end date to show.
            if (active.getExpiresAtMs() == null) {
                return "Licensed";
            }
            return "Licensed until " + LicenceRequest.FORMATTER.formatEpochMillis(active.getExpiresAtMs());
        }
        if (describe instanceof LicenceState.Expired) {
            return "Licence expired";
        }
        if (describe instanceof LicenceState.Revoked) {
            return ((LicenceState.Revoked) describe).getReason().getMessage();
        }
        if (describe instanceof LicenceState.Invalid) {
            return ((LicenceState.Invalid) describe).getProblem().getMessage();
        }
        // A state matching none of the six branches reaches this throw.
        throw new a5.l_2();
    }
}
