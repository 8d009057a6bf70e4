// Stand-in for kotlin.io.TextStreamsKt under its minified name: c is readText.
package k5;

import java.io.Reader;

import kotlin.io.TextStreamsKt;

public final class i_2 {
    private i_2() {
    }

    /** readText */
    public static String c(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
