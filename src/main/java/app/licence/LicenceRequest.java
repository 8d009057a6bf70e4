/*
 * Holds what a device puts into a licence request: the product, device public key, device code,
 * app version, issue time and whether a rebind is wanted. The hardware id is added only when
 * FingerprintHasher judges it well formed. toJson builds the object, toJsonString indents it by 2
 * spaces, and writeTo saves it as licence-request.json in the given directory through AtomicFile2.
 */
package app.licence;

import java.io.File;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class LicenceRequest {
    /**
     * Used only to render issuedAtMs as an ISO-8601 instant in whole seconds.
     */
    public static final TimestampFormatter FORMATTER = new TimestampFormatter(null);
    public static final int ZERO = 0;
    public static final int $stable = 0;
    private final String deviceCode;
    private final String appVersion;
    private final long issuedAtMs;
    private final String devicePublicKey;
    private final boolean rebindRequested;
    private final String productId;
    private final String hardwareId;

    /**
     * hardwareId is the only value that may be null, and in that case it is left out of the JSON.
     * The key arrives first among the arguments and is stored as devicePublicKey.
     */
    public LicenceRequest(
            String publicKeyBase64,
            String deviceCode,
            String appVersion,
            long issuedAtMs,
            boolean rebindRequested,
            String productId,
            String hardwareId) {
        Intrinsics.checkNotNullParameter(publicKeyBase64, "publicKeyBase64");
        Intrinsics.checkNotNullParameter(deviceCode, "deviceCode");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(productId, "productId");
        this.devicePublicKey = publicKeyBase64;
        this.deviceCode = deviceCode;
        this.appVersion = appVersion;
        this.issuedAtMs = issuedAtMs;
        this.rebindRequested = rebindRequested;
        this.productId = productId;
        this.hardwareId = hardwareId;
    }

    public final String getDeviceCode() {
        return this.deviceCode;
    }

    public final JSONObject toJson() {
        try {
            // The key names differ from the licence payload's: device_code, app_version and
            // requested_rebind appear here, and format_version is fixed at 1.
            JSONObject json = new JSONObject()
                    .put("format_version", 1).put("product_id", this.productId)
                    .put("device_public_key", this.devicePublicKey)
                    .put("device_code", this.deviceCode)
                    .put("app_version", this.appVersion)
                    .put("issued_at", FORMATTER.formatEpochMillis(this.issuedAtMs))
                    .put("requested_rebind", this.rebindRequested);
            if (FingerprintHasher.INSTANCE.isWellFormed(this.hardwareId)) {
                json.put("hw", this.hardwareId);
            }
            Intrinsics.checkNotNullExpressionValue(json, "apply(...)");
            return json;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    public final String toJsonString() {
        try {
            String string = toJson().toString(2);
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            return string;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    public final File writeTo(File dir) {
        Intrinsics.checkNotNullParameter(dir, "dir");
        File file = new File(dir, "licence-request.json");
        // The file name is fixed, so each call writes to the same path inside dir.
        AtomicFile2.writeAtomically$default(AtomicFile2.INSTANCE, file, toJsonString(), false, 4, null);
        return file;
    }

    // Passes a checked exception on unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class TimestampFormatter {

        private TimestampFormatter() {
        }

        public TimestampFormatter(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Drops the milliseconds; for example, epochMillis 1500 becomes whole second 1, so the
         * text carries no fractional part.
         */
        public final String formatEpochMillis(long epochMillis) {
            String string = Instant.ofEpochMilli(epochMillis).truncatedTo(ChronoUnit.SECONDS).toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            return string;
        }
    }
}
