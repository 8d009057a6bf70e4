/*
 * Signs bytes with this device's EC private key using SHA256withECDSA, through a signer obtained
 * from Factory.create. The factory reads device-key.backend in the given directory to choose
 * between the Android keystore entry and the PKCS#8 key in device-key.json, trying the file when
 * the keystore lookup yields nothing. Each load step catches its own exceptions and yields null.
 * As a result, a missing or unreadable key shows up as a null signer, and a failed signing as a
 * null signature.
 */
package app.licence;

import java.io.File;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import kotlin.text.StringsKt;

/**
 * Signs data with this device's private key (SHA256withECDSA).
 * Built through [Factory.create]; a key that cannot be loaded yields no signer
 * instead of throwing at call time.
 */
public final class DeviceSigner {
    /**
     * Shared factory through which callers obtain signers.
     */
    public static final Factory Companion = new Factory(null);
    public static final int $stable = 8;
    private final String publicKeyBase64;
    /** This device's private key; only [sign] uses it. */
    private final PrivateKey privateKey;

    private DeviceSigner(String publicKeyBase64, PrivateKey privateKey) {
        this.publicKeyBase64 = publicKeyBase64;
        this.privateKey = privateKey;
    }

    /**
     * Public entry used by Factory.create, which passes null as the marker; the marker is ignored.
     */
    public /* synthetic */ DeviceSigner(String publicKeyBase64, PrivateKey privateKey, DefaultConstructorMarker marker) {
        this(publicKeyBase64, privateKey);
    }

    /** The signature over [bytes], or null if signing fails. */
    public final byte[] sign(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        try {
            // A fresh Signature object is created for each call, so no signing state carries over
            // between calls.
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(this.privateKey);
            signature.update(bytes);
            return signature.sign();
        } catch (Exception e) {
            return null;
        }
    }

    public static final class Factory {
        public /* synthetic */ Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        /**
         * The keystore must be loaded with load(null) before getKey can be used. The result is
         * null when the alias is missing, when the entry holds no private key, or when any step
         * throws.
         */
        private final PrivateKey loadKeystoreKey() {
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                Key key = keyStore.getKey("e46dash-licence-device", null);
                return key instanceof PrivateKey ? (PrivateKey) key : null;
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Uses the software key when the backend file says "software", or when no backend is
         * recorded and the key file exists; otherwise the keystore key, falling back to the file.
         */
        private final PrivateKey loadDeviceKey(File dir) {
            // Holds the trimmed text of device-key.backend, or null when that file is absent or
            // cannot be read.
            String selected;
            try {
                File file = new File(dir, "device-key.backend");
                if (!file.exists()) {
                    file = null;
                }
                selected = file != null ? StringsKt.trim(FilesKt.readText(file, Charsets.UTF_8)).toString() : null;
            } catch (Exception e) {
                selected = null;
            }
            File keyFile = new File(dir, "device-key.json");
            // Worked cases: "software" uses the file key. Any other non-empty text tries the
            // keystore first. Null or empty text with device-key.json present uses the file key.
            // Null or empty text with no key file tries the keystore, and the fallback file load
            // then returns null.
            if (!Intrinsics.areEqual(selected, "software") && ((selected != null && selected.length() != 0) || !keyFile.exists())) {
                PrivateKey keystoreKey = loadKeystoreKey();
                // If the keystore yields nothing, the file key is tried, so a recorded keystore
                // backend still signs when device-key.json holds a key.
                return keystoreKey == null ? loadPkcs8Key(keyFile) : keystoreKey;
            }
            return loadPkcs8Key(keyFile);
        }

        private final PrivateKey loadPkcs8Key(File file) {
            try {
                if (!file.exists()) {
                    return null;
                }
                Base64Url base64Url = Base64Url.INSTANCE;
                // Reads the "private" field, which is where FileDeviceKeySource stores the PKCS#8
                // encoding of the private key.
                String encodedKey = new JSONObject(FilesKt.readText(file, Charsets.UTF_8)).optString("private", "");
                Intrinsics.checkNotNullExpressionValue(encodedKey, "optString(...)");
                byte[] decoded = base64Url.decode(encodedKey);
                if (decoded == null) {
                    return null;
                }
                // Only an EC key in PKCS#8 form parses here; any parse error is caught below and
                // gives null.
                return KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(decoded));
            } catch (Exception e) {
                return null;
            }
        }

        public final DeviceSigner create(File dir, String publicKeyBase64) {
            Intrinsics.checkNotNullParameter(dir, "dir");
            Intrinsics.checkNotNullParameter(publicKeyBase64, "publicKeyBase64");
            // A null key means no signer is built, so callers get null rather than an exception.
            PrivateKey privateKey = loadDeviceKey(dir);
            if (privateKey == null) {
                return null;
            }
            return new DeviceSigner(publicKeyBase64, privateKey, null);
        }
    }
}
