/*
 * Persists the licence token and the trial usage record as two files under dir. Each file is
 * written whole through AtomicFile2. getToken and setToken move the token text unchanged.
 * getLicence parses licence-trial.json into a StoredState, and setLicence writes one back with a
 * version field.
 */
package app.licence;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * [LicenceStore] backed by two files under [dir]: licence.json holds the token
 * text as received, licence-trial.json holds the trial usage state. Reads are
 * tolerant (any failure returns null), so an absent or broken file never crashes.
 */
public final class TrialStateFile implements LicenceStore {

    public static final Factory Companion = new Factory(null);
    public static final int $stable = 8;

    private final File dir;
    private final File licenceFile;
    private final File trialFile;

    public TrialStateFile(File dir) {
        File licence;
        File trial;
        Intrinsics.checkNotNullParameter(dir, "dir");
        this.dir = dir;
        licence = new File(dir, "licence.json");
        this.licenceFile = licence;
        trial = new File(dir, "licence-trial.json");
        this.trialFile = trial;
    }

    @Override // app.licence.LicenceStore
    public StoredState getLicence() {
        long usedMs;
        // Uses isFile rather than exists, so a directory with this name counts as no state.
        if (!trialFile.isFile()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(FilesKt.readText(trialFile, Charsets.UTF_8));
            // The default of -1 makes a missing or negative used_ms reject the whole record
            // instead of reading as zero usage.
            usedMs = json.optLong("used_ms", -1L);
            if (usedMs < 0) {
                return null;
            }
            // The other two fields default to 0 and are clamped at 0, so a high_water_mono_ms of
            // -5 reads as 0 rather than rejecting the record.
            return new StoredState(usedMs, RangesKt.coerceAtLeast(json.optLong("high_water_mono_ms", 0L), 0L), RangesKt.coerceAtLeast(json.optLong("last_wall_ms", 0L), 0L));
        } catch (Exception e) {
            return null;
        }
    }

    @Override // app.licence.LicenceStore
    public void setToken(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Stores exactly the text given; nothing here checks that it is a valid token.
        AtomicFile2.writeAtomically$default(AtomicFile2.INSTANCE, licenceFile, text, false, 4, null);
    }

    @Override // app.licence.LicenceStore
    public String getToken() {
        if (!licenceFile.isFile()) {
            return null;
        }
        try {
            // Returned as read, with no trimming or parsing.
            return FilesKt.readText(licenceFile, Charsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    @Override // app.licence.LicenceStore
    public void setLicence(StoredState record) {
        try {
            Intrinsics.checkNotNullParameter(record, "record");
            // version is always written as 1; getLicence does not read it.
            String string = new JSONObject().put("version", 1).put("used_ms", record.getUsedMs()).put("high_water_mono_ms", record.getHighWaterMonoMs()).put("last_wall_ms", record.getLastWallMs()).toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            AtomicFile2.writeAtomically$default(AtomicFile2.INSTANCE, trialFile, string, false, 4, null);
        } catch (Throwable th) {
            // Whatever the serialization or write throws is rethrown unchanged.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Factory {
        public /* synthetic */ Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }
    }
}
