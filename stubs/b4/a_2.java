// Stand-in for com.google.zxing.BarcodeFormat under its minified name: QR_CODE is the real constant.
package b4;

import com.google.zxing.BarcodeFormat;

public final class a_2 {
    public static final BarcodeFormat QR_CODE = BarcodeFormat.QR_CODE;

    private a_2() {
    }
}
