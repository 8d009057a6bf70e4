// Stand-in for kotlin.text.Charsets under its minified name: b is UTF_8.
package v5;

import java.nio.charset.Charset;

public final class d_2 {
    public static final Charset b = kotlin.text.Charsets.UTF_8;

    private d_2() {
    }
}
