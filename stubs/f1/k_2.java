// Stand-in for androidx.compose.ui.graphics.drawscope.Stroke under its minified name. Stroke is final, so this holds
// the real one (real); f is width, d miter, b cap, c join, e pathEffect.
package f1;

import androidx.compose.ui.graphics.drawscope.Stroke;

import d1.o2_2;

public class k_2 extends g_2 {
    /** Stroke$default: each bit set in mask (1, 2, 4, 8, 16) takes Stroke's default for that parameter. */
    public k_2(float width, float miter, int cap, int join, o2_2 pathEffect, int mask, Object marker) {
        super(g_2.stroke(width, miter, cap, join, pathEffect, mask));
    }

    private Stroke stroke() {
        return (Stroke) real;
    }

    public final float f() {
        return stroke().getWidth();
    }

    public final float d() {
        return stroke().getMiter();
    }

    public final int b() {
        return g_2.cap(stroke());
    }

    public final int c() {
        return g_2.join(stroke());
    }

    public final o2_2 e() {
        return stroke().getPathEffect() == null ? null : new o2_2(stroke().getPathEffect());
    }
}
