// Stand-in for androidx.compose.ui.graphics.drawscope.Stroke under its hybrid name: f1.k_2.
package f1;

import d1.o2_2;

public final class Stroke extends k_2 {
    public Stroke(float width, float miter, int cap, int join, o2_2 pathEffect, int mask, Object marker) {
        super(width, miter, cap, join, pathEffect, mask, marker);
    }
}
