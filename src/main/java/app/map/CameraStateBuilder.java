/*
 * Stateless singleton that turns a GPS fix into the next camera pose. It returns one only while
 * following is on and a fix exists.
 */
package app.map;

public final class CameraStateBuilder
{
    public static final CameraStateBuilder INSTANCE;
    
    static {
        INSTANCE = new CameraStateBuilder();
    }
    
    private CameraStateBuilder() {
    }
    
    /**
     * Bit 8 of mask marks zoom as omitted and substitutes 16.5.
     */
    public static CameraState buildState$default(final CameraStateBuilder builder, final GpsFix fix, final CameraState previous, final boolean follow, final double zoom, final int mask, final Object marker) {
        return builder.buildState(fix, previous, follow, (mask & 8) != 0 ? 16.5 : zoom);
    }
    
    public final CameraState buildState(final GpsFix fix, final CameraState previous, final boolean follow, final double zoom) {
        // Without a fix, or with following off, no pose is produced and callers get null.
        if (fix != null && follow) {
            CameraState copy;
            // The first pose is seeded at the fix with the given zoom and zero pitch and bearing;
            // after that the previous pose's zoom and pitch are kept and the zoom argument has no
            // effect.
            if (previous == null) {
                copy = new CameraState(fix.getLatitude(), fix.getLongitude(), zoom, 0.0, 0.0);
            }
            else {
                copy = previous;
            }
            double bearing;
            // Heading only updates at 1.1 or more with a reported bearing. For example, speed 0.5
            // keeps the previous bearing, so the map does not spin while standing still.
            if (fix.getSpeed() >= 1.1f) {
                if (fix.getBearing() != null) {
                    bearing = fix.getBearing();
                }
                else {
                    bearing = copy.getBearing();
                }
            }
            else {
                bearing = copy.getBearing();
            }
            // Mask 12 keeps zoom and pitch from copy; latitude and longitude come from the fix,
            // and bearing is the value chosen above.
            return CameraState.copy$default(copy, fix.getLatitude(), fix.getLongitude(), 0.0, 0.0, bearing, 12, null);
        }
        return null;
    }
}
