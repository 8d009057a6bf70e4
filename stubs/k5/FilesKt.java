// Stand-in for kotlin.io.FilesKt's writeText$default under its minified name h (a masked charset is UTF-8), kept
// because it declares the IOException that CrashStore.save catches.
package k5;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class FilesKt {
    private FilesKt() {
    }

    /** writeText$default; the real one throws IOException undeclared, and callers catch it */
    public static void h(File file, String text, Charset charset, int mask, Object marker) throws IOException {
        kotlin.io.FilesKt.writeText(file, text, (mask & 2) != 0 ? Charsets.UTF_8 : charset);
    }
}
