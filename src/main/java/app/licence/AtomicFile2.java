/*
 * Replaces a file's contents by writing the text as UTF-8 to a sibling .tmp file, syncing it to
 * disk and renaming it over the target. The temporary is kept in the target's folder, and the
 * finally block removes it whenever the write or the move failed. With owner set, both the
 * temporary and the final file are limited to owner access. Every throwable, checked or not, is
 * rethrown as is through sneakyThrow.
 */
package app.licence;

import a5.p_2;
import a5.q_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Writes a file in one piece, so readers see the old file or the new one, never half a write.
 */
public final class AtomicFile2 {
    public static final AtomicFile2 INSTANCE = new AtomicFile2();

    private AtomicFile2() {}

    /**
     * Default-argument bridge: the 4 bit of the mask means the caller left owner out, which then
     * becomes false; the other bits are ignored.
     */
    public static /* synthetic */ void writeAtomically$default(AtomicFile2 atomicFile2, File file, String str, boolean z, int i, Object obj) {
        if ((i & 4) != 0) {
            z = false;
        }
        atomicFile2.writeAtomically(file, str, z);
    }

    public final void writeAtomically(File file, String text, boolean owner) {
        try {
            Intrinsics.checkNotNullParameter(file, "file");
            Intrinsics.checkNotNullParameter(text, "text");
            File dir = file.getParentFile();
            if (dir == null) {
                throw new IOException("no folder for " + file.getName());
            }
            // The second isDirectory accepts a folder that appeared after the first check, even
            // though mkdirs reported failure.
            if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
                throw new IOException("can't make " + dir);
            }
            File temporary = new File(dir, file.getName() + ".tmp");
            try {
                FileOutputStream stream = new FileOutputStream(temporary);
                try {
                    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    stream.write(bytes);
                    // Flushing and then syncing the descriptor pushes the bytes to storage before
                    // the rename, so the rename publishes data already on disk.
                    stream.flush();
                    stream.getFD().sync();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(stream, th);
                    throw th;
                }
                CloseableKt.closeFinally(stream, null);
                if (owner) {
                    restrictAccess(temporary);
                }
                // If the first rename fails, the target is deleted and the move is tried once
                // more; a second failure throws.
                if (!temporary.renameTo(file)) {
                    file.delete();
                    if (!temporary.renameTo(file)) {
                        throw new IOException("can't move " + temporary.getName() + " onto " + file.getName());
                    }
                }
                if (owner) {
                    restrictAccess(file);
                }
            } finally {
                // After a successful rename the temporary no longer exists, so this only removes
                // leftovers from a failed write or move.
                if (temporary.exists()) {
                    temporary.delete();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Limits reading and writing to the owner; failures are ignored.
    private final void restrictAccess(File file) {
        try {
            p_2.a_2 companion = p_2.o;
            // Clearing each flag for everyone and then setting it for the owner only leaves read
            // and write access to the owner alone.
            file.setReadable(false, false);
            file.setReadable(true, true);
            file.setWritable(false, false);
            p_2.b(file.setWritable(true, true));
        } catch (Throwable th) {
            p_2.a_2 companion2 = p_2.o;
            p_2.b(q_2.a(th));
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
