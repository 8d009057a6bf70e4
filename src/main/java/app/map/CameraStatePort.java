/*
 * Two-operation contract for storing and fetching a CameraState.
 */
package app.map;

public interface CameraStatePort {
    CameraState read();

    void write(CameraState state);
}
