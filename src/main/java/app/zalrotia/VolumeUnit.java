/*
 * Lists the two volume units, each with a stored id and a display label. Companion.fromId turns an
 * id back into a constant by walking the entries in declaration order and falls back to LITRES
 * when nothing matches.
 */
package app.zalrotia;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

/** Which unit fuel volumes are shown in, and with it how consumption is shown. */
public enum VolumeUnit {
    /**
     * fromId matches these exact id strings, so renaming one makes an id produced earlier resolve
     * to LITRES instead.
     */
    LITRES("l", "Litres · L/100 km"),
    GALLONS_UK("gal_uk", "Gallons · MPG (UK)");

    private final String id;

    @NonNull
    private final String label;

    public static final Companion Companion = new Companion(null);

    @NonNull public String getLabel() {
        return label;
    }

    public String getId() {
        return this.id;
    }

    VolumeUnit(String str, String str2) {
       this.id = str;
        this.label = str2;
    }

    @NonNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /** The unit with this id, or litres when none matches. */
        @NonNull
        public final VolumeUnit fromId(String str) {
            Object obj2;
            // Walks the entries in declaration order and stops at the first case-sensitive equal
            // id. A null or unknown id runs off the end, so obj2 ends as null.
            Iterator<Object> it = VolumeUnit.getEntries().iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj2 = null;
                    break;
                }
                obj2 = it.next();
                if (Intrinsics.areEqual(((VolumeUnit) obj2).getId(), str)) {
                    break;
                }
            }
            VolumeUnit volumeUnit = (VolumeUnit) obj2;
            // For example, "gal_uk" gives GALLONS_UK, while "GAL_UK", "" or null give LITRES.
            return volumeUnit == null ? VolumeUnit.LITRES : volumeUnit;
        }
    }

    @NonNull
    private static final EnumEntries<VolumeUnit> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
