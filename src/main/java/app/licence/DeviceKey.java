/*
 * Chooses where this unit's device key lives, loads or creates it, and derives the strings that
 * identify the unit. open reads a backend marker file and tries the software key file, then uses
 * either the software source or the keystore source and writes that choice back to the marker. A
 * DeviceKey keeps its own copy of the public key bytes and derives from them, on request, the
 * Base64url key, the 12-character device code and a DeviceIdentity.
 */
package app.licence;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.Arrays;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Public key and device code of this unit, and the backend that holds its key.
 */
public final class DeviceKey {
    public static final Companion Companion = new Companion(null);
    public static final int DEFAULT_MARGIN = 8;
    private final KeyStorageType backend;
    private final a5.g_2 deviceCodeLazy;
    private final a5.g_2 identityLazy;
    private final boolean keystoreAvailable;
    private final a5.g_2 publicKeyBase64Lazy;
    private final byte[] spki;

    public DeviceKey(KeyStorageType backend, byte[] spki, boolean keystoreAvailable) {
        Intrinsics.checkNotNullParameter(backend, "backend");
        Intrinsics.checkNotNullParameter(spki, "spki");
        this.backend = backend;
        this.keystoreAvailable = keystoreAvailable;
        // The bytes are copied so later changes to the caller's array cannot alter the key or the
        // codes derived from it.
        byte[] bArrCopyOf = Arrays.copyOf(spki, spki.length);
        Intrinsics.checkNotNullExpressionValue(bArrCopyOf, "copyOf(...)");
        this.spki = bArrCopyOf;
        DeviceKey deviceKey = this;
        // All three derivations read spki through deviceKey; the identity one in turn calls the
        // other two getters.
        this.publicKeyBase64Lazy = a5.h_2.b(() -> computePublicKeyBase64(deviceKey));
        this.deviceCodeLazy = a5.h_2.b(() -> computeDeviceCode(deviceKey));
        this.identityLazy = a5.h_2.b(() -> computeIdentity(deviceKey));
    }

    // The first 12 characters of the Base64url SHA-256 of the public key.
    private static final String computeDeviceCode(DeviceKey deviceKey) {
        // 32 digest bytes encode to 43 characters without padding; keeping 12 keeps 72 bits, since
        // each character carries 6.
        return StringsKt.take(Base64Url.INSTANCE.encode(Sha256Kt.sha256(deviceKey.spki)), 12);
    }

    private static final DeviceIdentity computeIdentity(DeviceKey deviceKey) {
        return new DeviceIdentity(deviceKey.getPublicKeyBase64(), deviceKey.getDeviceCode());
    }

    private static final String computePublicKeyBase64(DeviceKey deviceKey) {
        return Base64Url.INSTANCE.encode(deviceKey.spki);
    }

    /** The key of this unit in dir, with the default keystore alias and software key file. */
    public static DeviceKey open(File dir) {
        return Companion.open$default(Companion, dir, null, null, 6, null);
    }

    public final String getDeviceCode() {
        return (String) this.deviceCodeLazy.getValue();
    }

    public final DeviceIdentity getIdentity() {
        return (DeviceIdentity) this.identityLazy.getValue();
    }

    public final String getPublicKeyBase64() {
        return (String) this.publicKeyBase64Lazy.getValue();
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Mask bit 2 replaces the keystore source with one for the fixed alias, and bit 4 replaces
         * the software source with device-key.json in the folder; open(File) passes 6 for both.
         */
        public static /* synthetic */ DeviceKey open$default(Companion companion, File file, DeviceKeySource deviceKeySource, DeviceKeySource deviceKeySource2, int i, Object obj) {
            if ((i & 2) != 0) {
                deviceKeySource = new KeyStoreKeyProvider("e46dash-licence-device");
            }
            if ((i & 4) != 0) {
                deviceKeySource2 = new FileDeviceKeySource(new File(file, "device-key.json"));
            }
            return companion.open(file, deviceKeySource, deviceKeySource2);
        }

        /**
         * A missing, blank or unreadable marker gives null, meaning no recorded choice.
         */
        private final String readStoredBackend(File folder) {
            File file = new File(folder, "device-key.backend");
            if (!file.exists()) {
                return null;
            }
            try {
                String stored = StringsKt.trim(FilesKt.readText(file, Charsets.UTF_8)).toString();
                if (stored.length() == 0) {
                    return null;
                }
                return stored;
            } catch (Exception e) {
                return null;
            }
        }

        private final void storeBackend(File folder, String value) {
            try {
                // Write failures are dropped, so the chosen key is still returned but the choice
                // is not remembered for the next open.
                AtomicFile2.writeAtomically$default(AtomicFile2.INSTANCE, new File(folder, "device-key.backend"), value, false, 4, null);
            } catch (Exception e) {
            }
        }

        public final DeviceKey open(File dir, DeviceKeySource keystore, DeviceKeySource software) {
            byte[] softwarePub;
            Intrinsics.checkNotNullParameter(dir, "dir");
            Intrinsics.checkNotNullParameter(software, "software");
            dir.mkdirs();
            String choice = readStoredBackend(dir);
            try {
                // A failed read of the software key counts the same as having no software key.
                softwarePub = software.readPublicKey();
            } catch (Exception e) {
                softwarePub = null;
            }
            // Software wins when the marker says so, or when nothing is recorded but a software
            // key already exists; a keystore marker with a software key present still tries the
            // keystore.
            boolean useSoftware = Intrinsics.areEqual(choice, "software") || (choice == null && softwarePub != null);
            if (keystore == null || useSoftware) {
                // Creating a software key here is outside any try, so its failure leaves open by
                // exception.
                byte[] pubBytes = softwarePub == null ? software.generateKeyPair() : softwarePub;
                storeBackend(dir, "software");
                return new DeviceKey(KeyStorageType.SOFTWARE, pubBytes, false);
            }
            try {
                byte[] pub = keystore.readPublicKey();
                if (pub == null) {
                    pub = keystore.generateKeyPair();
                }
                storeBackend(dir, "keystore");
                return new DeviceKey(KeyStorageType.KEYSTORE, pub, false);
            } catch (Exception e2) {
                byte[] pubBytes2 = softwarePub == null ? software.generateKeyPair() : softwarePub;
                storeBackend(dir, "software");
                return new DeviceKey(KeyStorageType.SOFTWARE, pubBytes2, true);
            }
        }
    }
}
