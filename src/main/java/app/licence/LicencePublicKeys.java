/*
 * Exposes licence public keys by key id, held in one map that is built when the class loads.
 */
package app.licence;

import java.util.Map;

public final class LicencePublicKeys {
    public static final LicencePublicKeys INSTANCE = new LicencePublicKeys();

    private static final Map publicKeys;

    private LicencePublicKeys() {
    }

    static {
        publicKeys = b5.k0_2.f(a5.u_2.a("e46-2026-01", "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEi-OIu-LKBhkyUteUAS0rPy_C-HioGsqTTLrj00Oj82e7g1Eoie0eIVA66kLndayg6cRAU_gUmvAY8WNqzuwQRQ"));
    }

    /**
     * Returns the same shared map instance on every call.
     */
    public final Map getPublicKeys() {
        return publicKeys;
    }
}
