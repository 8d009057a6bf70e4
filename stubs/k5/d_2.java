// Stand-in for kotlin.io.FilesKt under its minified name: e is readText$default (a masked charset is UTF-8).
package k5;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class d_2 {
    private d_2() {
    }

    /** readText$default */
    public static String e(File file, Charset charset, int mask, Object marker) {
        return FilesKt.readText(file, (mask & 1) != 0 ? Charsets.UTF_8 : charset);
    }
}
