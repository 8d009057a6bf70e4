/*
 * Holds one immutable dashboard alert: a kind, a severity and three texts (short, detail and
 * spoken), all required to be non-null. Equality and hashing cover all five fields, so alerts with
 * the same kind, severity and texts compare equal and collapse together in sets or map keys.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;

public final class Alert {
    private final String detail;
    private final AlertKind id;
    private final AlertSeverity level;
    private final String shortText;
    private final String speech;

    /**
     * Each argument is checked before it is assigned, so a null throws at construction and the
     * getters never return null. The shortText check reports itself under the name "short".
     */
    public Alert(AlertKind id, AlertSeverity level, String shortText, String detail, String speech) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(shortText, "short");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(speech, "speech");
        this.id = id;
        this.level = level;
        this.shortText = shortText;
        this.detail = detail;
        this.speech = speech;
    }

    public final String getDetail() {
        return this.detail;
    }

    /**
     * The id
     */
    public final AlertKind getId() {
        return this.id;
    }

    public final AlertSeverity getLevel() {
        return this.level;
    }

    public final String getShortText() {
        return this.shortText;
    }

    public final String getSpeech() {
        return this.speech;
    }

    /**
     * Compares the two enum fields by identity and the three strings by value, and stops at the
     * first field that differs.
     */
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }

        if (!(o instanceof Alert)) {
            return false;
        } else {
            Alert other = (Alert) o;
            if (id != other.id) {
                return false;
            } else if (level != other.level) {
                return false;
            } else if (!Intrinsics.areEqual(shortText, other.shortText)) {
                return false;
            } else if (!Intrinsics.areEqual(detail, other.detail)) {
                return false;
            } else {
                return Intrinsics.areEqual(speech, other.speech);
            }
        }

    }

    public int hashCode()
    {
        // Combines the field hashes with multiplier 31 in the same order that equals compares
        // them. No null handling is needed because the constructor rejects nulls.
        return (((id.hashCode() * 31 + level.hashCode()) * 31 + shortText.hashCode()) * 31 + detail.hashCode()) * 31 + speech.hashCode();
    }

    public String toString()
    {
        return "Alert(id=" + id
                + ", level=" + level
                + ", short=" + shortText
                + ", detail=" + detail
                + ", speech=" + speech + ")";
    }
}
