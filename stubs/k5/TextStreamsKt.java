// Stand-in for kotlin.io.TextStreamsKt under its readable name in k5.
package k5;

import java.io.Reader;

public final class TextStreamsKt {
    private TextStreamsKt() {
    }

    public static String readText(Reader reader) {
        return kotlin.io.TextStreamsKt.readText(reader);
    }
}
