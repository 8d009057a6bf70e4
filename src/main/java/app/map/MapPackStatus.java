/*
 * Describes whether a map pack can be used. Ready carries a non-null MapPack and Unavailable
 * carries one UnavailableReason. Both compare and hash by their single field, so two Ready values
 * wrapping equal packs are interchangeable as keys. Both constructors reject null through the
 * Kotlin parameter check.
 */
package app.map;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

public interface MapPackStatus
{
    final class Ready implements MapPackStatus
    {
        private final MapPack pack;
        
        public Ready(final MapPack pack) {
            Intrinsics.checkNotNullParameter(pack, "pack");
            this.pack = pack;
        }
        
        public final MapPack getPack() {
            return this.pack;
        }
        
        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Ready)) {
                return false;
            }
            final Ready other = (Ready) o;
            // Intrinsics.areEqual is null-safe and otherwise delegates to MapPack.equals.
            if (!Intrinsics.areEqual(this.pack, other.pack)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            // The hash comes from the pack, so it stays consistent with the equals above.
            return this.pack.hashCode();
        }
        
        @Override
        public String toString() {
            return "Ready(pack=" + this.pack + ")";
        }
    }
    
    enum UnavailableReason
    {
        NO_GLES3, 
        NO_TILE_PACK;
        
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
    
    final class Unavailable implements MapPackStatus
    {
        private final UnavailableReason reason;
        
        public Unavailable(final UnavailableReason reason) {
            Intrinsics.checkNotNullParameter(reason, "reason");
            this.reason = reason;
        }
        
        public final UnavailableReason getReason() {
            return this.reason;
        }
        
        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Unavailable)) {
                return false;
            }
            final Unavailable other = (Unavailable) o;
            // Identity comparison is enough because enum constants are singletons.
            return this.reason == other.reason;
        }
        
        @Override
        public int hashCode() {
            // Enum hash codes are stable within one process but can differ between runs.
            return this.reason.hashCode();
        }
        
        @Override
        public String toString() {
            return "Unavailable(reason=" + this.reason + ")";
        }
    }
}
