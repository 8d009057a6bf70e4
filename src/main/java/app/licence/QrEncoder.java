/*
 * Turns non-empty text into a QrMatrix through ZXing, using the chosen error correction, UTF-8 and
 * a four-module quiet zone. It returns null when ZXing cannot encode the text or when the symbol
 * needs a version above the caller's limit.
 */
package app.licence;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Encodes text into a QR matrix with ZXing.
 */
public final class QrEncoder {
    public static final QrEncoder INSTANCE = new QrEncoder();

    private QrEncoder() {}

    /**
     * @param ec         The error correction level.
     * @param maxVersion The largest QR version accepted (1 to 40); a larger result gives null.
     */
    public final QrMatrix encode(String text, ErrorCorrection ec, int maxVersion) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(ec, "ec");
        if (text.length() == 0 || maxVersion < 1 || maxVersion >= 41) {
            return null;
        }
        // The margin of 4 must stay in step with QrMatrix.getVersion, whose formula counts the 8
        // margin modules in its 25.
        Map hints = b5.k0_2.j(
                a5.u_2.a(EncodeHintType.ERROR_CORRECTION, ec.getZxing()),
                a5.u_2.a(EncodeHintType.CHARACTER_SET, "UTF-8"),
                a5.u_2.a(EncodeHintType.MARGIN, 4)
        );
        BitMatrix matrix;
        try {
            // A 1 by 1 request yields ZXing's smallest rendering, one matrix cell per module.
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 1, 1, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        QrMatrix.Factory factory = QrMatrix.Companion;
        Intrinsics.checkNotNull(matrix);
        QrMatrix qr = factory.fromBitMatrix(matrix);
        int version = qr.getVersion();
        if (1 > version || version > maxVersion) {
            return null;
        }
        return qr;
    }
}
