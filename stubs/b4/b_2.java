// Stand-in for com.google.zxing.EncodeHintType under its minified name: the constants are the real ones.
package b4;

import com.google.zxing.EncodeHintType;

public final class b_2 {
    public static final EncodeHintType ERROR_CORRECTION = EncodeHintType.ERROR_CORRECTION;
    public static final EncodeHintType CHARACTER_SET = EncodeHintType.CHARACTER_SET;
    public static final EncodeHintType MARGIN = EncodeHintType.MARGIN;

    private b_2() {
    }
}
