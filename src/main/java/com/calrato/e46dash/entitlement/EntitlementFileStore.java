/*
 * Reads and writes entitlement.json in a given directory, the single file that holds the signed
 * entitlement envelope.
 */
package com.calrato.e46dash.entitlement;

import java.io.File;

import kotlin.io.FilesKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import app.licence.AtomicFile2;

public final class EntitlementFileStore {
    public static final EntitlementFileStore INSTANCE = new EntitlementFileStore();

    private EntitlementFileStore() {
    }

    /**
     * Returns null both when the file does not exist and when reading throws, so callers cannot
     * tell absence from a read error.
     */
    public final String readFile(File filesDir) {
        Intrinsics.checkNotNullParameter(filesDir, "dir");
        try {
            File file = new File(filesDir, "entitlement.json");
            // Checked up front so a missing file returns null directly rather than through the
            // exception path.
            Object existing = file.exists() ? file : null;
            if (existing != null) {
                return FilesKt.readText((File) existing, Charsets.UTF_8);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replaces entitlement.json through AtomicFile2; errors are not caught here.
     */
    public final void writeFile(File filesDir, String text) {
        Intrinsics.checkNotNullParameter(filesDir, "dir");
        Intrinsics.checkNotNullParameter(text, "text");
        File f = new File(filesDir, "entitlement.json");
        AtomicFile2.INSTANCE.writeAtomically(f, text, true);
    }
}
