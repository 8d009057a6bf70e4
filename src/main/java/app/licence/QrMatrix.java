/*
 * Square grid of dark and light cells stored row by row, built from a ZXing BitMatrix.
 */
package app.licence;

import com.google.zxing.common.BitMatrix;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QrMatrix {
    public static final Factory Companion = new Factory(null);
    public static final int DEFAULT_MARGIN = 8;
    public static final int $stable = 8;
    private final boolean[] dark;
    private final int size;

    public QrMatrix(boolean[] dark, int size) {
        Intrinsics.checkNotNullParameter(dark, "dark");
        this.dark = dark;
        this.size = size;
    }

    public final int getSize() {
        return this.size;
    }

    /**
     * Assumes a 4-module margin on each side: version 1 has 21 modules, so size 29 gives (29-25)/4
     * = 1, and each further version adds 4.
     */
    public final int getVersion() {
        return (this.size - 25) / 4;
    }

    public final boolean isDark(int x, int y) {
        // Coordinates outside the grid read as light instead of throwing.
        return x >= 0 && x < this.size && y >= 0 && y < this.size && this.dark[(y * this.size) + x];
    }

    public static final class Factory {
        private Factory() {
        }

        public /* synthetic */ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final QrMatrix fromBitMatrix(BitMatrix matrix) {
            Intrinsics.checkNotNullParameter(matrix, "matrix");
            // Only the width is read, so the matrix is taken to be square; cell (x, y) lands at
            // index y*width+x.
            int f = matrix.getWidth();
            boolean[] dark = new boolean[f * f];
            for (int y = 0; y < f; y++) {
                for (int x = 0; x < f; x++) {
                    dark[(y * f) + x] = matrix.get(x, y);
                }
            }
            return new QrMatrix(dark, f);
        }
    }
}
