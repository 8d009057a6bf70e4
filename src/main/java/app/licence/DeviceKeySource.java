package app.licence;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * The long-lived key pair for this device. Only the public half (SPKI bytes)
 * crosses this interface.
 */
public interface DeviceKeySource {
    /**
     * Generates a new key pair, stores it and returns the public SPKI bytes.
     */
    byte[] generateKeyPair();

    /**
     * The public SPKI bytes, generating nothing, or null if no valid pair exists.
     */
    byte[] readPublicKey() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException;
}
