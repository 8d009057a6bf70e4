package app.map;

import n5.q_2;

public final class CameraStateTransfer {
    public static final CameraStateTransfer INSTANCE = new CameraStateTransfer();

    private CameraStateTransfer() {
    }

    /**
     * A null read leaves the target untouched and returns null. Otherwise the state that was
     * written is returned.
     */
    public final CameraState transfer(CameraStatePort from, CameraStatePort to) {
        q_2.h(from, "from");
        q_2.h(to, "to");
        CameraState readState = readState(from);
        if (readState == null) {
            return null;
        }
        to.write(readState);
        return readState;
    }

    public final CameraState readState(CameraStatePort port) {
        q_2.h(port, "port");
        return port.read();
    }
}
