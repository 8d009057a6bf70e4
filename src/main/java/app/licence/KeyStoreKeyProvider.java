/*
 * Manages an elliptic-curve key pair under one alias in the Android KeyStore. readPublicKey
 * returns the stored public key's encoding, or null when the alias has no certificate.
 * generateKeyPair creates a P-256 signing key pair and returns the new public key's encoding.
 */
package app.licence;

import android.security.keystore.KeyGenParameterSpec;

import java.io.IOException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;

public final class KeyStoreKeyProvider implements DeviceKeySource {
    private final String alias;

    public KeyStoreKeyProvider(String alias) {
        this.alias = alias;
    }

    @Override
    public byte[] readPublicKey() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The keystore must be loaded before getCertificate is called; null passes no load
        // parameter.
        keyStore.load(null);
        Certificate certificate = keyStore.getCertificate(this.alias);
        Key publicKey = certificate != null ? certificate.getPublicKey() : null;
        if (publicKey != null) {
            return publicKey.getEncoded();
        }
        return null;
    }

    @Override
    public byte[] generateKeyPair() {
        try {
            // purposes 12 = sign | verify
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(this.alias, 12).setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1")).setDigests("SHA-256");
            // Keys are usable without user authentication, and SHA-256 is the only digest allowed
            // for signing.
            KeyGenParameterSpec.Builder userAuthenticationRequired = builder.setUserAuthenticationRequired(false);
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
            keyPairGenerator.initialize(userAuthenticationRequired.build());
            byte[] encoded = keyPairGenerator.generateKeyPair().getPublic().getEncoded();
            return encoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
