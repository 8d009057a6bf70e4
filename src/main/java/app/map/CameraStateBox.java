/*
 * Keeps the last CameraState written to it in memory; read returns null until the first write, and
 * write rejects null.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

public final class CameraStateBox implements CameraStatePort {
    private CameraState state;

    @Override
    public void write(CameraState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
    }

    @Override
    public CameraState read() {
        return this.state;
    }
}
