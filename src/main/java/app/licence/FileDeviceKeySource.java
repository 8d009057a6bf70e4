/*
 * Keeps a software EC key pair in one JSON file with "version", "public" and "private" fields,
 * each key half base64url encoded. generateKeyPair creates a secp256r1 pair, writes the file
 * through AtomicFile2 and returns the public SPKI bytes. readPublicKey decodes the "public" field
 * and returns it only if EcKeyValidator accepts it.
 */
package app.licence;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * [DeviceKeySource] backed by a JSON file holding a software EC P-256 key pair,
 * both halves base64url encoded.
 */
public final class FileDeviceKeySource implements DeviceKeySource {

    private final File file;

    public FileDeviceKeySource(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
    }

    @Override
    public byte[] readPublicKey() {
        // A missing file means no pair exists yet, so the result is null rather than an error.
        if (!this.file.exists()) {
            return null;
        }
        try {
            String encodedKey = new JSONObject(FilesKt.readText(this.file, Charsets.UTF_8)).optString("public", "");
            Intrinsics.checkNotNullExpressionValue(encodedKey, "optString(...)");
            byte[] decoded = Base64Url.INSTANCE.decode(encodedKey);
            if (decoded == null) {
                return null;
            }
            // A "public" value that decodes but fails validation is treated the same as no key
            // pair.
            if (EcKeyValidator.INSTANCE.isValid(decoded)) {
                return decoded;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public byte[] generateKeyPair() {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
            keyPairGenerator.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            byte[] encoded = keyPair.getPublic().getEncoded();
            // "private" holds the PKCS#8 encoding that DeviceSigner's file loader reads back.
            String string = new JSONObject().put("version", 1).put("public", Base64Url.INSTANCE.encode(encoded)).put("private", Base64Url.INSTANCE.encode(keyPair.getPrivate().getEncoded())).toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            AtomicFile2.INSTANCE.writeAtomically(this.file, string, true);
            return encoded;
        } catch (Throwable th) {
            // Any failure, checked or not, is rethrown unchanged, even though the interface method
            // declares no exceptions.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
