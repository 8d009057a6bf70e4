package app.crash;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import a5.Result;
import a5.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Writes crash reports to app-private storage and keeps only the most recent {@code capacity} of them.
 */
public final class CrashStore {

    public static final Companion Companion = new Companion(null);

    /** Compose compiler stability flags. */
    public static final int $stable = 8;

    private final File dir;
    private final int capacity;

    public /* synthetic */ CrashStore(File file, int capacity, int defaults, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of defaults picks the default capacity of 10.
        this(file, (defaults & 2) != 0 ? 10 : capacity);
    }

    /**
     * @param dir      the directory the reports are written to.
     * @param capacity keep this many, dropping the oldest; must be positive.
     */
    public CrashStore(File dir, int capacity) {
        Intrinsics.checkNotNullParameter(dir, "dir");
        this.dir = dir;
        this.capacity = capacity;
        // Zero or a negative capacity is rejected.
        if (capacity <= 0) {
            throw new IllegalArgumentException("a crash buffer of zero is not a buffer");
        }
    }

    /**
     * Static bridges so the comparators can reach the private name parsers.
     */
    public static final int readCount(CrashStore crashStore, File file) {
        return crashStore.parseCount(file);
    }

    public static final long readTimestamp(CrashStore crashStore, File file) {
        return crashStore.parseTimestamp(file);
    }

    private static final boolean isCrashFile(File file) {
        return file.isFile() && StringsKt.startsWith(file.getName(), "crash-", false);
    }

    /** {@code crash-<timestampMs>-<index>.txt}. */
    private final String fileName(long timestampMs, int index) {
        // Example: fileName(1234, 2) is "crash-1234-2.txt".
        return "crash-" + timestampMs + "-" + index + ".txt";
    }

    /** Deletes every report beyond the newest {@code capacity}. */
    private final void pruneOld() {
        // Relies on newest-first order, so what is dropped is the oldest. Runs after a save, so
        // the new report counts towards capacity.
        Iterator<File> iterator = CollectionsKt.drop(listReportsNewestFirst(), this.capacity).iterator();
        while (iterator.hasNext()) {
            iterator.next().delete();
        }
    }

    /** The index after the last '-' in the file's name, or 0 when there is none. */
    private final int parseCount(File file) {
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        String stem = StringsKt.removeSuffix(name, ".txt");
        Integer index = StringsKt.toIntOrNull(StringsKt.substringAfterLast(stem, '-', stem));
        if (index != null) {
            return index.intValue();
        }
        return 0;
    }

    /** The epoch milliseconds in the file's name, or {@link Long#MIN_VALUE} when they cannot be read. */
    private final long parseTimestamp(File file) {
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        String stem = StringsKt.removePrefix(name, "crash-");
        Long timestamp = StringsKt.toLongOrNull(StringsKt.substringBefore(stem, '-', stem));
        if (timestamp != null) {
            return timestamp.longValue();
        }
        // Long.MIN_VALUE sorts an unreadable name as the oldest, so pruning removes it first.
        return Long.MIN_VALUE;
    }

    /** How many crash reports are sitting in the store. */
    public final int count() {
        return listReportsNewestFirst().size();
    }

    /** Delete every stored report. Returns how many there were. */
    public final int clear() {
        List<File> listReportsNewestFirst = listReportsNewestFirst();
        Iterator<File> iterator = listReportsNewestFirst.iterator();
        while (iterator.hasNext()) {
            iterator.next().delete();
        }
        // The number of files found, whether or not each delete succeeded.
        return listReportsNewestFirst.size();
    }

    /**
     * One file a person can share: a short header saying what it is, and each report separated cleanly.
     *
     * @return how many reports were written.
     */
    public final int export(File dest) throws IOException {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The header counts reports that could be read, which can be fewer than count().
        List<String> readReports = readReports();
        File parentFile = dest.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Altatach crash reports from this unit \u2014 " + readReports.size() + " stored, newest first.");
        sb.append('\n');
        sb.append("Nothing here was sent anywhere: the app has no network code for these.");
        sb.append('\n');
        int index = 0;
        for (Object obj : readReports) {
            int number = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String str = (String) obj;
            sb.append('\n');
            // Example: "========== report 1 of 3 ==========".
            sb.append("========== report " + number + " of " + readReports.size() + " ==========");
            sb.append('\n');
            sb.append(str);
            sb.append('\n');
            index = number;
        }
        FilesKt.writeText(dest, sb.toString(), Charsets.UTF_8);
        return readReports.size();
    }

    /**
     * Stored reports, newest first: by the timestamp in the name, then the index, then the name. Files
     * that do not look like crash reports are ignored.
     */
    public final List<File> listReportsNewestFirst() {
        File[] listFiles = this.dir.listFiles(file -> isCrashFile(file));
        // listFiles gives null when the directory is missing or cannot be listed. That case
        // becomes an empty list.
        if (listFiles == null) {
            return CollectionsKt.emptyList();
        }
        // Innermost comparator first: timestamp descending, then index descending, then name
        // descending. This makes the order deterministic.
        return ArraysKt.sortedWith(listFiles, new OrderByNameComparator(new OrderByTimeComparator(new Comparator() {
            @Override
            public final int compare(Object obj, Object obj2) {
                File file = (File) obj2;
                Long valueOf = Long.valueOf(CrashStore.readTimestamp(CrashStore.this, file));
                // The arguments are swapped, so larger timestamps come first.
                return ComparisonsKt.compareValues(valueOf, Long.valueOf(CrashStore.readTimestamp(CrashStore.this, (File) obj)));
            }
        }, this)));
    }

    /** The stored reports' text, newest first, unreadable files skipped. */
    public final List<String> readReports() {
        Iterable<File> listReportsNewestFirst = listReportsNewestFirst();
        ArrayList arrayList = new ArrayList();
        for (File file : listReportsNewestFirst) {
            Object obj = null;
            Object result;
            try {
                Result.Companion companion = Result.o;
                // A file that fails to read, for example one deleted after listing, is left out
                // rather than failing the whole list.
                result = Result.b(FilesKt.readText(file, Charsets.UTF_8));
            } catch (Throwable th) {
                Result.Companion companion2 = Result.o;
                result = Result.b(ResultKt.a(th));
            }
            if (!Result.f(result)) {
                obj = result;
            }
            String str = (String) obj;
            if (str != null) {
                arrayList.add(str);
            }
        }
        return arrayList;
    }

    /**
     * Write {@code record} and prune back to capacity.
     *
     * @return the file written, or null if it could not be.
     */
    public final File save(CrashRecord record) {
        Intrinsics.checkNotNullParameter(record, "record");
        // Creates the directory on first use. If it can be neither found nor made, nothing is
        // written.
        if (!this.dir.isDirectory() && !this.dir.mkdirs()) {
            return null;
        }
        int index = 0;
        File file = new File(this.dir, fileName(record.getTimestampMs(), 0));
        // Reports saved in the same millisecond get indexes 1, 2 and so on. After 1000 tries index
        // 1000 is used even if that file exists.
        while (file.exists() && index < 1000) {
            index++;
            file = new File(this.dir, fileName(record.getTimestampMs(), index));
        }
        try {
            k5.FilesKt.h(file, record.buildReport(), null, 2, null);
            // Pruning comes after the write, so a failed write never deletes an older report.
            pruneOld();
            return file;
        } catch (IOException unused) {
            file.delete();
            return null;
        }
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
