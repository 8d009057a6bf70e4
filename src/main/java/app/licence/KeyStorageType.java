package app.licence;

/**
 * Each label is a readable description of where the device key is kept.
 */
public enum KeyStorageType {
    KEYSTORE("Android Keystore"),
    SOFTWARE("a private file");

    private static final g5.a_2 ENTRIES = g5.b_2.a(KeyStorageType.values());
    private final String label;

    KeyStorageType(String label) {
        this.label = label;
    }
}
