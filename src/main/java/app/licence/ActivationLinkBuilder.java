/*
 * Turns a licence request into an activation link and a QR symbol. The request's JSON is UTF-8
 * encoded, then Base64Url-encoded, and appended as the fragment of a fixed activation URL.
 * createResult builds that URL and returns a Failure when the URL is too long or when the QR
 * encoder returns null. Otherwise it packages the URL, fragment, symbol and device code into a
 * Success.
 */
package app.licence;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ActivationLinkBuilder {
    public static final ActivationLinkBuilder INSTANCE = new ActivationLinkBuilder();
    private static final ErrorCorrection ENCODING = ErrorCorrection.M;

    private ActivationLinkBuilder() {
    }

    public final String encodeRequest(LicenceRequest request) {
        return Base64Url.INSTANCE.encode(requestBytes(request));
    }

    public final byte[] requestBytes(LicenceRequest request) {
        String json = request.toJson().toString();
        Charset charset = StandardCharsets.UTF_8;
        byte[] bytes = json.getBytes(charset);
        return bytes;
    }

    public final ActivationResult createResult(LicenceRequest request) {
        String buildRequestUrl = buildRequestUrl(request);
        // URLs over 665 characters fail without calling the encoder; the Failure carries both the
        // URL length and the raw JSON byte length.
        if (buildRequestUrl.length() > 665) {
            return new ActivationResult.Failure(request.getDeviceCode(), buildRequestUrl.length(), requestBytes(request).length);
        }
        // A null matrix from the encoder is reported the same way as an over-long URL.
        QrMatrix encode = QrEncoder.INSTANCE.encode(buildRequestUrl, ENCODING, 20);
        return encode == null ? new ActivationResult.Failure(request.getDeviceCode(), buildRequestUrl.length(), requestBytes(request).length) : new ActivationResult.Success(buildRequestUrl, encodeRequest(request), encode, request.getDeviceCode());
    }

    public final String buildUrl(String fragment) {
        return "https://licence.example/activation#" + fragment;
    }

    public final String buildRequestUrl(LicenceRequest request) {
        return buildUrl(encodeRequest(request));
    }
}
