/*
 * Immutable camera pose made of latitude, longitude, zoom, pitch and bearing, with data-class
 * style copying, equality, hashing and text form. Other classes pass it between a map camera and
 * stored state, and build new poses from GPS fixes.
 */
package app.map;

public final class CameraState
{
    private final double latitude;
    private final double longitude;
    private final double zoom;
    private final double pitch;
    private final double bearing;
    
    public CameraState(final double latitude, final double longitude, final double zoom, final double pitch, final double bearing) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
        this.pitch = pitch;
        this.bearing = bearing;
    }
    
    /**
     * Each set bit in mask replaces the matching argument with this pose's own value: 0x1
     * latitude, 0x2 longitude, 0x4 zoom, 0x8 pitch, 0x10 bearing. For example, mask 12 (0x4|0x8)
     * keeps the current zoom and pitch and takes the other three fields from the arguments.
     */
    public static CameraState copy$default(final CameraState cameraState, double latitude, double longitude, double zoom, double pitch, double bearing, final int mask, final Object marker) {
        if ((mask & 0x1) != 0x0) {
            latitude = cameraState.latitude;
        }
        if ((mask & 0x2) != 0x0) {
            longitude = cameraState.longitude;
        }
        if ((mask & 0x4) != 0x0) {
            zoom = cameraState.zoom;
        }
        if ((mask & 0x8) != 0x0) {
            pitch = cameraState.pitch;
        }
        if ((mask & 0x10) != 0x0) {
            bearing = cameraState.bearing;
        }
        return cameraState.copy(latitude, longitude, zoom, pitch, bearing);
    }
    
    /**
     * Always creates a new instance, even when every argument equals the current field.
     */
    public final CameraState copy(final double latitude, final double longitude, final double zoom, final double pitch, final double bearing) {
        return new CameraState(latitude, longitude, zoom, pitch, bearing);
    }
    
    public final double getBearing() {
        return this.bearing;
    }
    
    public final double getLatitude() {
        return this.latitude;
    }
    
    public final double getLongitude() {
        return this.longitude;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CameraState)) {
            return false;
        }
        final CameraState other = (CameraState) o;
        if (Double.compare(this.latitude, other.latitude) != 0) {
            return false;
        }
        if (Double.compare(this.longitude, other.longitude) != 0) {
            return false;
        }
        if (Double.compare(this.zoom, other.zoom) != 0) {
            return false;
        }
        if (Double.compare(this.pitch, other.pitch) != 0) {
            return false;
        }
        return Double.compare(this.bearing, other.bearing) == 0;
    }
    
    public final double getPitch() {
        return this.pitch;
    }
    
    public final double getZoom() {
        return this.zoom;
    }
    
    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over Double.hashCode of each field in declaration order;
        // this stays consistent with equals because both treat NaN and signed zeros the same way.
        return (((Double.hashCode(this.latitude) * 31 + Double.hashCode(this.longitude)) * 31 + Double.hashCode(this.zoom)) * 31 + Double.hashCode(this.pitch)) * 31 + Double.hashCode(this.bearing);
    }
    
    @Override
    public String toString() {
        return "CameraState(latitude=" + this.latitude + ", longitude=" + this.longitude + ", zoom=" + this.zoom + ", pitch=" + this.pitch + ", bearing=" + this.bearing + ")";
    }
}
