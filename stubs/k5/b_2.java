// Stand-in for kotlin.io.CloseableKt under its minified name: a is closeFinally.
package k5;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class b_2 {
    private b_2() {
    }

    /** closeFinally */
    public static void a(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
