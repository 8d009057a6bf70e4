/*
 * Three error correction levels, each mapped to the matching ZXing level that QrEncoder passes as
 * an encode hint.
 */
package app.licence;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorCorrection {
    L(ErrorCorrectionLevel.L),
    M(ErrorCorrectionLevel.M),
    Q(ErrorCorrectionLevel.Q);
    
    private final ErrorCorrectionLevel zxing;
    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    ErrorCorrection(ErrorCorrectionLevel zxing) {
        this.zxing = zxing;
    }

    public final ErrorCorrectionLevel getZxing() {
        return this.zxing;
    }
}
