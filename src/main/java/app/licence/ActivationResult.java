/*
 * Outcome of building an activation link, with one implementation per case. Failure records the
 * device code and the sizes of the rejected URL and its JSON payload. Success carries the finished
 * URL, its encoded fragment, the QR matrix and the device code. Callers tell the two apart by
 * type.
 */
package app.licence;

public interface ActivationResult {

    public static final class Failure implements ActivationResult {
        private final String deviceCode;
        private final int textLength;
        private final int byteLength;

        public Failure(String deviceCode, int textLength, int byteLength) {
            this.deviceCode = deviceCode;
            this.textLength = textLength;
            this.byteLength = byteLength;
        }

        /**
         * Length in characters of the full activation URL that was rejected.
         */
        public int getTextLength() {
            return this.textLength;
        }
    }

    public static final class Success implements ActivationResult {
        public static final int $stable = 8;
        private final String url;
        private final String fragment;
        private final QrMatrix symbol;
        private final String deviceCode;

        public Success(String url, String fragment, QrMatrix symbol, String deviceCode) {
            this.url = url;
            this.fragment = fragment;
            this.symbol = symbol;
            this.deviceCode = deviceCode;
        }

        public String getDeviceCode() {
            return this.deviceCode;
        }

        public final QrMatrix getSymbol() {
            return this.symbol;
        }
    }
}
