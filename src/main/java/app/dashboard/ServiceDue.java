/*
 * Holds a service-due state with optional remaining kilometres and days, and renders it as a short
 * sentence. describe formats each present amount with formatKm and formatDays, where a negative
 * amount means already passed, then joins them as an "In …" or "Overdue by …" phrase depending on
 * the state.
 */
package app.dashboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.math.MathKt;

import kotlin.text.StringsKt;

public final class ServiceDue {
    private final DueState state;
    private final Integer kmLeft;
    private final Integer daysLeft;

    public ServiceDue(DueState state, Integer kmLeft, Integer daysLeft) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        this.kmLeft = kmLeft;
        this.daysLeft = daysLeft;
    }

    public final Integer getDaysLeft() {
        return this.daysLeft;
    }

    public final Integer getKmLeft() {
        return this.kmLeft;
    }

    public final DueState getState() {
        return this.state;
    }

    /**
     * The sign is added separately so US-locale grouping applies to the magnitude, e.g. -12345
     * becomes "-12,345 km".
     */
    private final String formatKm(int km) {
        String stringPlus = km < 0 ? "-" : "";
        String formatted = String.format(Locale.US, "%,d km", Arrays.copyOf(new Object[]{Integer.valueOf(Math.abs(km))}, 1));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return stringPlus + formatted;
    }

    /**
     * Under 45 days stays in days, under 730 is rounded to months of 30.4 days, else rounded to
     * years; e.g. 100 gives "3 months", 800 gives "2 years" and -60 gives "-2 months".
     */
    private final String formatDays(int days) {
        String unit;
        int abs = Math.abs(days);
        if (abs < 45) {
            unit = abs + " days";
        } else if (abs < 730) {
            unit = MathKt.roundToInt(abs / 30.4d) + " months";
        } else {
            unit = MathKt.roundToInt(abs / 365.0d) + " years";
        }
        return (days < 0 ? "-" : "") + unit;
    }

    /**
     * Missing amounts are dropped before joining, so with both null the result is just "In ".
     */
    public final String describe() {
        if (this.state == DueState.NOT_LOGGED) {
            return "Not logged yet – tap Done when it's done";
        }
        Integer num = this.kmLeft;
        String formatKm = num != null ? formatKm(num.intValue()) : null;
        Integer num2 = this.daysLeft;
        Iterable parts = CollectionsKt.listOfNotNull(new String[]{formatKm, num2 != null ? formatDays(num2.intValue()) : null});
        // E.g. kmLeft -500 and daysLeft 20 give "Overdue by 500 km"; the sign is stripped for
        // display, and if no part is negative the text ends after "Overdue by ".
        if (this.state == DueState.OVERDUE) {
            // Only the negative (already passed) parts count as overdue
            Collection overdueParts = new ArrayList();
            for (Object part : parts) {
                if (StringsKt.startsWith((String) part, "-", false)) {
                    overdueParts.add(part);
                }
            }
            return "Overdue by " + CollectionsKt.joinToString(overdueParts, " and ", "", "", -1, "...", text -> asDashText((String) text));
        }
        // E.g. kmLeft 1200 and daysLeft 90 give "In 1,200 km or 3 months"; limit -1 means no
        // truncation.
        return "In " + CollectionsKt.joinToString(parts, " or ", "", "", -1, "...", null);
    }

    private static final CharSequence asDashText(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return StringsKt.removePrefix(it, "-");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServiceDue)) {
            return false;
        }
        ServiceDue serviceDue = (ServiceDue) other;
        return this.state == serviceDue.state && Intrinsics.areEqual(this.kmLeft, serviceDue.kmLeft) && Intrinsics.areEqual(this.daysLeft, serviceDue.daysLeft);
    }

    public int hashCode() {
        int result = this.state.hashCode();
        int result2 = ((result * 31) + (this.kmLeft == null ? 0 : this.kmLeft.hashCode())) * 31;
        int result3 = result2 + (this.daysLeft == null ? 0 : this.daysLeft.hashCode());
        return result3;
    }

    public String toString() {
        return "Due(state=" + this.state + ", kmLeft=" + this.kmLeft + ", daysLeft=" + this.daysLeft + ")";
    }
}
