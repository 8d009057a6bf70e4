/*
 * Speed units, each with a stored id, a long label and a short label. Companion.fromId turns a
 * stored id back into a constant. Ids differ from labels, so stored values must use the id.
 */
package app.zalrotia;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.util.Iterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum SpeedUnit {
    KMH("kmh", "km/h", "km/h"),
    MPH("mph", "mph", "mph");

    public static final Companion Companion;
    private static final EnumEntries<SpeedUnit> ENTRIES;
    /**
     * Persisted key that fromId matches: "kmh" here, not the label "km/h".
     */
    private final String id;
    private final String label;
    private final String shortLabel;

    public static EnumEntries<SpeedUnit> getEntries() {
        return ENTRIES;
    }

    SpeedUnit(String id, String label, String shortLabel) {
        this.id = id;
        this.label = label;
        this.shortLabel = shortLabel;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getShortLabel() {
        return this.shortLabel;
    }

    public final String getId() {
        return this.id;
    }

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
        Companion = new Companion(null);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        // Unknown ids fall back to km/h.
        public final SpeedUnit fromId(String id) {
            Object next;
            // Linear scan in declaration order with exact, case-sensitive equals; the first match
            // wins.
            Iterator<SpeedUnit> it = SpeedUnit.getEntries().iterator();
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                if (Intrinsics.areEqual(((SpeedUnit) next).getId(), id)) {
                    break;
                }
            }
            SpeedUnit speedUnit = (SpeedUnit) next;
            // A null id, a label such as "km/h", or "KMH" in capitals matches no id and yields
            // KMH.
            return speedUnit == null ? SpeedUnit.KMH : speedUnit;
        }
    }
}
