/*
 * Computes a 32-byte SHA-256 digest of a byte array, rethrowing any failure, including checked
 * ones from MessageDigest, without wrapping it.
 */
package app.licence;

import java.security.MessageDigest;

import kotlin.jvm.internal.Intrinsics;

public abstract class Sha256Kt {
    public static final byte[] sha256(byte[] bytes) {
        try {
            Intrinsics.checkNotNullParameter(bytes, "bytes");
            // A new MessageDigest per call means no digest state is shared between callers.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            return digest;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
