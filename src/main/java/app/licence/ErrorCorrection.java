package app.licence;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

/**
 * Three levels are offered; each carries the value passed as the error correction hint.
 */
public enum ErrorCorrection {
    L(ErrorCorrectionLevel.L),
    M(ErrorCorrectionLevel.M),
    Q(ErrorCorrectionLevel.Q);
    
    private final ErrorCorrectionLevel zxing;
    private static final /* synthetic */ g5.a_2 $ENTRIES = g5.b_2.a(values());

    ErrorCorrection(ErrorCorrectionLevel zxing) {
        this.zxing = zxing;
    }

    public final ErrorCorrectionLevel getZxing() {
        return this.zxing;
    }
}
