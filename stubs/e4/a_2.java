// Stand-in for com.google.zxing.qrcode.QRCodeWriter under its minified name. The real one is final, so this holds
// one: a is encode with hints, its matrix seen as c4.b_2 and its WriterException as b4.c_2.
package e4;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import b4.c_2;
import c4.b_2;

public final class a_2 {
    private final QRCodeWriter writer = new QRCodeWriter();

    /** encode */
    public b_2 a(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints)
            throws c_2 {
        try {
            return new b_2(writer.encode(contents, format, width, height, hints));
        } catch (WriterException e) {
            throw new c_2(e);
        }
    }
}
