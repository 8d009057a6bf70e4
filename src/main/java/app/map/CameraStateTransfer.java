/*
 * Stateless singleton that copies the current camera pose from one port to another. The write
 * happens only when the source yields a pose.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

public final class CameraStateTransfer {
    public static final CameraStateTransfer INSTANCE = new CameraStateTransfer();

    private CameraStateTransfer() {
    }

    public final CameraState transfer(CameraStatePort from, CameraStatePort to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        CameraState readState = readState(from);
        // A null read leaves the target untouched; the same instance that was written is returned,
        // so callers can tell whether a transfer happened.
        if (readState == null) {
            return null;
        }
        to.write(readState);
        return readState;
    }

    public final CameraState readState(CameraStatePort port) {
        Intrinsics.checkNotNullParameter(port, "port");
        return port.read();
    }
}
