/*
 * Gathers device identifiers and reduces them to one fingerprint string that is computed once per
 * process. collectDeviceInfo combines the Android ID, several Build fields and a DRM-provided
 * device ID into FingerprintParts. getFingerprint hashes those parts through FingerprintHasher and
 * keeps the result in static fields. Both identifier reads turn exceptions into null instead of
 * throwing.
 */
package app.licence;

import android.content.Context;
import android.media.MediaDrm;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public final class DeviceInfoProvider {
    /**
     * Kept separate from the value so that a null fingerprint is also cached and not recomputed.
     */
    private static boolean cached;
    private static String cachedFingerprint;
    public static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();
    private static final UUID WIDEVINE_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

    private DeviceInfoProvider() {
    }

    public final String readAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception ignored) {
            return null;
        }
    }

    private final String readDrmDeviceId() {
        String deviceId = null;
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] propertyByteArray = mediaDrm.getPropertyByteArray("deviceUniqueId");
            String encode = Base64Url.INSTANCE.encode(propertyByteArray);
            // An empty encoding is treated as no ID, leaving null.
            if (encode.length() != 0) {
                deviceId = encode;
            }
        } catch (Exception ignored) {
            // When construction itself failed there is nothing to release; otherwise control falls
            // through to the release below and returns whatever was set.
            if (mediaDrm == null) {
                return deviceId;
            }
        } catch (LinkageError ignored) {
            if (mediaDrm == null) {
                return deviceId;
            }
        } catch (Throwable th) {
            // Any other throwable releases the MediaDrm object and is rethrown.
            if (mediaDrm != null) {
                try {
                    mediaDrm.release();
                } catch (Exception ignored) {
                }
            }
            throw th;
        }
        try {
            mediaDrm.release();
        } catch (Exception ignored) {
        }
        return deviceId;
    }

    public final synchronized String getFingerprint(Context context) {
        if (!cached) {
            FingerprintHasher fingerprintHasher = FingerprintHasher.INSTANCE;
            // The hasher receives the application context when there is one; later calls get the
            // cached value whatever context they pass.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                applicationContext = context;
            }
            cachedFingerprint = fingerprintHasher.fingerprint(collectDeviceInfo(applicationContext));
            cached = true;
        }
        return cachedFingerprint;
    }

    public final FingerprintParts collectDeviceInfo(Context context) {
        return new FingerprintParts(readAndroidId(context), Build.FINGERPRINT, Build.BOARD, Build.DEVICE, Build.MANUFACTURER, Build.MODEL, readDrmDeviceId());
    }
}
