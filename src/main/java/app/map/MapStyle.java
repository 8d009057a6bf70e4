/*
 * Catalog of map themes, each tying an id, a display name, a style asset path, a 3D flag and a
 * StyleTokens color set. The companion resolves a stored id back to a constant and falls back to
 * BAVARIAN_AMBER for any unknown or null id, so a lookup never yields null. The color getters
 * derive their values from tokens through q1_2.d.
 */
package app.map;

import d1.q1_2;

import java.util.Iterator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum MapStyle {
    /**
     * Arguments are id, display name, asset path, threeD flag and tokens; among these constants
     * only NEON_CORRIDOR passes true for threeD.
     */
    BAVARIAN_AMBER("bavarian_amber", "Bavarian Amber", "maps/styles/bavarian_amber.json", false, new StyleTokens(4278847752L, 4278585355L, 4279112204L, 4279045131L, 4279505166L, 4282001944L, 4294931200L, 4280161545L, 4294946816L, 4294946816L, 4294100618L, null, null, 4294960844L)),
    NEON_CORRIDOR("neon_corridor", "Neon Corridor", "maps/styles/neon_corridor.json", true, new StyleTokens(4278585098L, 4278520340L, 4278850080L, 4278914584L, 4279837500L, 4280957532L, 4294912621L, 4279046688L, 4278251775L, 4294912621L, 4291417855L, 4278251775L, 4294912645L, 4292935679L)),
    COASTAL_TACTICAL("coastal_tactical", "Coastal Tactical", "maps/styles/coastal_tactical.json", false, new StyleTokens(4279506709L, 4278981654L, 4279244818L, 4279375122L, 4279967517L, 4281678144L, 4282665039L, 4290297287L, 4289222135L, 4289222135L, 4292336611L, 4289222135L, 4285343961L, 4294174975L)),
    WASTELAND_PHOSPHOR("wasteland_phosphor", "Wasteland Phosphor", "maps/styles/wasteland_phosphor.json", false, new StyleTokens(4278454276L, 4278322692L, 4278587398L, 4278520325L, 4278652935L, 4279959398L, 4279959398L, 4278925848L, 4279959398L, 4279959398L, 4288413625L, 4281990932L, 4280196618L, 4293591008L));
    
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);
    /**
     * Declared after the constants, so BAVARIAN_AMBER already exists when this static field is
     * initialized.
     */
    private static final MapStyle DEFAULT = MapStyle.BAVARIAN_AMBER;
    private final String id;
    private final String displayName;
    private final String styleAsset;
    private final boolean threeD;
    private final StyleTokens tokens;
    
    private MapStyle(final String id, final String displayName, final String styleAsset, final boolean threeD, final StyleTokens tokens) {
        this.id = id;
        this.displayName = displayName;
        this.styleAsset = styleAsset;
        this.threeD = threeD;
        this.tokens = tokens;
    }
    
    public static final MapStyle getDefault() {
        return MapStyle.DEFAULT;
    }
    
    public static EnumEntries getEntries() {
        return MapStyle.ENTRIES;
    }
    
    public final String getDisplayName() {
        return this.displayName;
    }
    
    public final long getBackgroundColor() {
        // Derived from the accent token, not from a separate background token.
        return q1_2.d(this.tokens.getAccent());
    }
    
    public final boolean isNonDefault() {
        // Identity test against the same constant that DEFAULT holds.
        return this != MapStyle.BAVARIAN_AMBER;
    }
    
    public final long getForegroundColor() {
        return q1_2.d(this.tokens.getText());
    }
    
    public final String getId() {
        return this.id;
    }
    
    public final String getStyleAsset() {
        return this.styleAsset;
    }
    
    public final StyleTokens getTokens() {
        return this.tokens;
    }
    
    public static final class Companion
    {
        /**
         * Synthetic-marker constructor that only delegates to the private one.
         */
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
        
        private Companion() {
        }
        
        public final MapStyle getDefault() {
            return MapStyle.getDefault();
        }
        
        public final MapStyle fromId(final String s) {
            // Linear scan by exact id match. For example, "neon_corridor" returns NEON_CORRIDOR,
            // while "Neon" or null falls through to the default.
            final Iterator iterator = MapStyle.getEntries().iterator();
            Object o;
            while (true) {
                if (!iterator.hasNext()) {
                    o = null;
                    break;
                }
                o = iterator.next();
                if (Intrinsics.areEqual(((MapStyle)o).getId(), s)) {
                    break;
                }
            }
            MapStyle mapStyle;
            if ((mapStyle = (MapStyle)o) == null) {
                mapStyle = this.getDefault();
            }
            return mapStyle;
        }
    }
}
