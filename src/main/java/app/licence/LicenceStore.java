/*
 * Read and write access to the persisted licence state and a token string.
 */
package app.licence;

public interface LicenceStore {
    StoredState getLicence();

    String getToken();

    void setLicence(StoredState stored);

    void setToken(String token);
}
