package app.map;

import n5.q_2;

public final class CameraStateBox implements CameraStatePort {
    private CameraState state;

    @Override
    public void write(CameraState state) {
        q_2.h(state, "state");
        this.state = state;
    }

    @Override
    public CameraState read() {
        // Null until the first write.
        return this.state;
    }
}
