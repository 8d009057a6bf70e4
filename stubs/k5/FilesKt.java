// Stand-in for kotlin.io.FilesKt under its readable name in k5 (files importing the real one point here for its
// minified and synthetic members): e and readText$default are readText, h is writeText; a masked charset is UTF-8.
package k5;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class FilesKt {
    private FilesKt() {
    }

    /** readText$default */
    public static String e(File file, Charset charset, int mask, Object marker) {
        return kotlin.io.FilesKt.readText(file, (mask & 1) != 0 ? Charsets.UTF_8 : charset);
    }

    public static String readText$default(File file, Charset charset, int mask, Object marker) {
        return e(file, charset, mask, marker);
    }

    /** writeText$default; the real one throws IOException undeclared, and callers catch it */
    public static void h(File file, String text, Charset charset, int mask, Object marker) throws IOException {
        kotlin.io.FilesKt.writeText(file, text, (mask & 2) != 0 ? Charsets.UTF_8 : charset);
    }
}
