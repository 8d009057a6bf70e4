// Stand-in for kotlin.io.CloseableKt under its readable name in k5 (files importing the real one point here for
// a): closeFinally and a close the resource, adding a close failure to the cause as suppressed.
package k5;

import java.io.Closeable;

public final class CloseableKt {
    private CloseableKt() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }

    /** closeFinally */
    public static void a(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
