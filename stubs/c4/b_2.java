// Stand-in for com.google.zxing.common.BitMatrix under its minified name. The real one is final, so this holds
// one: f is getWidth, d(x, y) is get(x, y).
package c4;

import com.google.zxing.common.BitMatrix;

public final class b_2 {
    private final BitMatrix matrix;

    public b_2(BitMatrix matrix) {
        this.matrix = matrix;
    }

    /** getWidth */
    public int f() {
        return matrix.getWidth();
    }

    /** get */
    public boolean d(int x, int y) {
        return matrix.get(x, y);
    }
}
