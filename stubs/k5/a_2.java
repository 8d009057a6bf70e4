// Stand-in for kotlin.io.ByteStreamsKt under its minified name: c is readBytes.
package k5;

import java.io.InputStream;

import kotlin.io.ByteStreamsKt;

public final class a_2 {
    private a_2() {
    }

    /** readBytes */
    public static byte[] c(InputStream stream) {
        return ByteStreamsKt.readBytes(stream);
    }
}
