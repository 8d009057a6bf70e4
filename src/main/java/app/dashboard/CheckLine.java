/*
 * Bundles a title, a HealthLevel verdict, a value string and a meaning string into one immutable
 * record that is compared by content.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;

public final class CheckLine {
    private final String title;
    private final HealthLevel verdict;
    private final String value;
    private final String meaning;

    /**
     * All four arguments are checked before any field is set, so a null throws from
     * Intrinsics.checkNotNullParameter with the parameter's name, and no object is created.
     */
    public CheckLine(String title, HealthLevel verdict, String value, String meaning) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(verdict, "verdict");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(meaning, "meaning");
        this.title = title;
        this.verdict = verdict;
        this.value = value;
        this.meaning = meaning;
    }

    public final String getMeaning() {
        return this.meaning;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getValue() {
        return this.value;
    }

    public final HealthLevel getVerdict() {
        return this.verdict;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof CheckLine)) {
                return false;
            }
            CheckLine checkLine = (CheckLine) other;
            if (!Intrinsics.areEqual(this.title, checkLine.title)) {
                return false;
            }
            // verdict is compared with != by reference, while the three strings use equals through
            // Intrinsics.areEqual.
            if (this.verdict != checkLine.verdict) {
                return false;
            }
            if (!Intrinsics.areEqual(this.value, checkLine.value)) {
                return false;
            }
            return Intrinsics.areEqual(this.meaning, checkLine.meaning);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // No null guards are needed because the constructor rules out nulls. The four hashes are
        // folded with multiplier 31 in declaration order.
        return (((((this.title.hashCode() * 31) + this.verdict.hashCode()) * 31) + this.value.hashCode()) * 31) + this.meaning.hashCode();
    }

    @Override
    public String toString() {
        return "CheckLine(title=" + this.title + ", verdict=" + this.verdict + ", value=" + this.value + ", meaning=" + this.meaning + ")";
    }
}
