// Stand-in for androidx.compose.runtime.ComposerKt's trace calls under its minified name: H = isTraceInProgress,
// P = traceEventStart, O = traceEventEnd.
package j0;

import androidx.compose.runtime.ComposerKt;

public class o_2 {
    o_2() {
    }

    public static boolean H() {
        return ComposerKt.isTraceInProgress();
    }

    public static void P(int key, int dirty1, int dirty2, String info) {
        ComposerKt.traceEventStart(key, dirty1, dirty2, info);
    }

    public static void O() {
        ComposerKt.traceEventEnd();
    }
}
