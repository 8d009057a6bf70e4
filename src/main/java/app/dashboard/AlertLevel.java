package app.dashboard;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Severity of a warning. NORMAL is the calm baseline.
 */
public enum AlertLevel {
    /**
     * Declaration order fixes ordinal() and values(). Inserting or reordering constants shifts
     * both.
     */
    NORMAL,
    ACCENT,
    COLD,
    CAUTION,
    WARNING;

    private static final EnumEntries<AlertLevel> ENTRIES = EnumEntriesKt.enumEntries(values());
}
