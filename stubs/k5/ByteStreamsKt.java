// Stand-in for kotlin.io.ByteStreamsKt under its readable name in k5.
package k5;

import java.io.InputStream;

public final class ByteStreamsKt {
    private ByteStreamsKt() {
    }

    public static byte[] readBytes(InputStream stream) {
        return kotlin.io.ByteStreamsKt.readBytes(stream);
    }
}
