/*
 * Produces a lowercase hex SHA-256 of the first certificate that signed this app's own package,
 * and identify passes that hash, together with getDeviceSalt's value, to HexDigestVerifier.
 * getSignatureHash picks the package query by platform level, takes the first signer, digests its
 * encoded bytes and joins the 32 digest bytes into 64 hex characters. Any failure gives null, and
 * identify passes that null on unchanged.
 */
package app.licence;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.security.MessageDigest;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads the APK's own signing certificate and hashes it with SHA-256.
 */
public final class AppSigner {
    public static final AppSigner INSTANCE = new AppSigner();

    private AppSigner() {}

    /**
     * Formats one byte as two hex digits; %x on a negative byte adds 256 first, so -1 gives ff and
     * 10 gives 0a.
     */
    private static CharSequence formatHexByte(byte b) {
        String s = String.format("%02x", b);
        Intrinsics.checkNotNullExpressionValue(s, "format(...)");
        return s;
    }

    public final String getSignatureHash(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] sigs;
            // At API 28 and above the signers come from SigningInfo, which may itself be null, so
            // sigs can be null on either branch.
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = info.signingInfo;
                sigs = signingInfo != null ? signingInfo.getApkContentsSigners() : null;
            } else {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                sigs = info.signatures;
            }
            // Only the first signer is hashed; a null or empty array ends with null.
            Signature sig = sigs != null ? (Signature) ArraysKt.firstOrNull(sigs) : null;
            if (sig == null) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(sig.toByteArray());
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            return ArraysKt.joinToString(digest, "", "", "", -1, "...", value -> formatHexByte((Byte) value));
        } catch (Exception e) {
            return null;
        }
    }

    public final String getDeviceSalt() {
        return "";
    }

    public final VerifyResult2 identify(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HexDigestVerifier.INSTANCE.verify(getDeviceSalt(), getSignatureHash(context));
    }
}
