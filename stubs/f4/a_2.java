// Stand-in for com.google.zxing.qrcode.decoder.ErrorCorrectionLevel under its minified name. The real enum is
// final, so each constant holds the real one; ZXing reads the ERROR_CORRECTION hint by its string form, which this
// forwards.
package f4;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public final class a_2 {
    public static final a_2 L = new a_2(ErrorCorrectionLevel.L);
    public static final a_2 M = new a_2(ErrorCorrectionLevel.M);
    public static final a_2 Q = new a_2(ErrorCorrectionLevel.Q);

    private final ErrorCorrectionLevel level;

    private a_2(ErrorCorrectionLevel level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return level.toString();
    }
}
