/*
 * Holds one crash as eight immutable fields and turns it into the plain-text report that
 * CrashStore.save stores. The nested Companion builds a record from a Throwable. It takes the
 * class name, redacts the message and caps it at 2000 characters, prints and redacts the stack
 * trace and caps it at 16000, and falls back to "unknown" for a missing thread.
 * CrashReporter.writeReport calls it with the clock time and the device labels. CrashStore then
 * uses only the timestamp to name the file, and buildReport to get the text to write.
 */
package app.crash;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import a5.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * One recorded crash, in the shape that is written to the crash store.
 *
 * @param timestampMs when the crash happened, epoch milliseconds.
 * @param type        the exception's fully-qualified class name.
 * @param message     its message, {@link Redactor#redact(String) redacted} and capped, or null when it had none.
 * @param stack       its stack trace, redacted and capped.
 * @param thread      the name of the thread it happened on.
 * @param appVersion  the app's version name.
 * @param deviceModel manufacturer and model.
 * @param androidVersion the Android release and SDK level.
 */
public final class CrashRecord {

    public static final Companion Companion = new Companion(null);

    /**
     * Fixed to UTC, so an instant formats the same in any device time zone; for example 0 ms
     * formats as 1970-01-01 00:00:00 UTC.
     */
    private static final DateTimeFormatter TIMESTAMP_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss 'UTC'").withZone(ZoneOffset.UTC);

    private final long timestampMs;
    private final String type;
    /**
     * Unlike the other strings this field may be null, which means the throwable had no message;
     * buildReport prints "(none)" for it.
     */
    private final String message;
    private final String stack;
    private final String thread;
    private final String appVersion;
    private final String deviceModel;
    private final String androidVersion;

    /**
     * Every string except message must be non-null; the checks below throw on a null before any
     * field is assigned.
     */
    public CrashRecord(
        long timestampMs,
        String type,
        String message,
        String stack,
        String thread,
        String appVersion,
        String deviceModel,
        String androidVersion
    ) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(stack, "stack");
        Intrinsics.checkNotNullParameter(thread, "thread");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        Intrinsics.checkNotNullParameter(androidVersion, "androidVersion");
        this.timestampMs = timestampMs;
        this.type = type;
        this.message = message;
        this.stack = stack;
        this.thread = thread;
        this.appVersion = appVersion;
        this.deviceModel = deviceModel;
        this.androidVersion = androidVersion;
    }

    /**
     * CrashStore.save builds the file name from this value, so two records from the same
     * millisecond compete for one name and are told apart by an index.
     */
    public final long getTimestampMs() {
        return this.timestampMs;
    }

    /** The crash time as {@code yyyy-MM-dd HH:mm:ss UTC}. */
    public final String formatTimestamp() {
        String format = TIMESTAMP_FORMAT.format(Instant.ofEpochMilli(this.timestampMs));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /** The plain-text report written to the crash file. */
    public final String buildReport() {
        // Each field becomes one labelled line ending in '\n'. The stack comes last, under its own
        // heading, because it spans many lines.
        StringBuilder append = new StringBuilder("Altatach crash report").append('\n')
                .append("time: " + formatTimestamp()).append('\n')
                .append("version: " + this.appVersion).append('\n')
                .append("device: " + this.deviceModel).append('\n')
                .append("android: " + this.androidVersion).append('\n')
                .append("type: " + this.type).append('\n')
                .append("thread: " + this.thread).append('\n');
        String str = this.message;
        if (str == null) {
            str = "(none)";
        }
        // For a null message this line reads "message: (none)". The stack text follows a "stack:"
        // line and gets one extra trailing newline.
        return append.append(new StringBuilder("message: ").append(str).toString()).append('\n').append("stack:").append('\n').append(this.stack).append('\n').toString();
    }

    /**
     * Two records are equal only when all eight fields match; the nullable message is compared
     * null-safely.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CrashRecord)) {
            return false;
        }
        CrashRecord crashRecord = (CrashRecord) other;
        if (this.timestampMs != crashRecord.timestampMs) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, crashRecord.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, crashRecord.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stack, crashRecord.stack)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thread, crashRecord.thread)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appVersion, crashRecord.appVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceModel, crashRecord.deviceModel)) {
            return false;
        }
        if (Intrinsics.areEqual(this.androidVersion, crashRecord.androidVersion)) {
            return true;
        }
        return false;
    }

    /**
     * Folds the fields in declaration order with the multiplier 31. A null message adds 0, which
     * keeps this consistent with equals.
     */
    public int hashCode() {
        int hashCode = ((Long.hashCode(this.timestampMs) * 31) + this.type.hashCode()) * 31;
        String str = this.message;
        int hashCode2 = str == null ? 0 : str.hashCode();
        return (((((hashCode + hashCode2) * 31 + this.stack.hashCode()) * 31 + this.thread.hashCode()) * 31 + this.appVersion.hashCode()) * 31 + this.deviceModel.hashCode()) * 31 + this.androidVersion.hashCode();
    }

    /**
     * Includes the whole stack text, so the result can run to thousands of characters.
     */
    public String toString() {
        return "CrashRecord(atMs=" + this.timestampMs + ", type=" + this.type + ", message=" + this.message + ", stack=" + this.stack + ", thread=" + this.thread + ", appVersion=" + this.appVersion + ", deviceModel=" + this.deviceModel + ", androidVersion=" + this.androidVersion + ")";
    }

    /** Turns a {@link Throwable} into a {@link CrashRecord}. */
    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker argument is never read; this only delegates so the static Companion field can
         * be created.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /** The throwable's stack trace as text. */
        private final String stackTraceOf(Throwable throwable) throws IOException {
            // printStackTrace writes through the PrintWriter into this in-memory buffer. The
            // buffer is read only after the writer has been closed and flushed.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            try {
                throwable.printStackTrace(printWriter);
                Unit unit = Unit.a;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(printWriter, th);
                }
            }
            CloseableKt.closeFinally(printWriter, null);
            String stringWriter2 = stringWriter.toString();
            Intrinsics.checkNotNullExpressionValue(stringWriter2, "toString(...)");
            return stringWriter2;
        }

        /**
         * @param e             the throwable being recorded.
         * @param atMs          when, epoch milliseconds.
         * @param thread        the thread it happened on, or null if that is not known.
         * @param appVersion    the app's version name.
         * @param deviceModel   manufacturer and model.
         * @param androidVersion the Android release and SDK level.
         */
        public final CrashRecord create(
            Throwable e,
            long atMs,
            Thread thread,
            String appVersion,
            String deviceModel,
            String androidVersion
        ) throws IOException {
            Intrinsics.checkNotNullParameter(e, "e");
            Intrinsics.checkNotNullParameter(appVersion, "appVersion");
            Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
            Intrinsics.checkNotNullParameter(androidVersion, "androidVersion");
            // The runtime class's binary name, such as java.lang.IllegalStateException, becomes
            // the type field.
            String name = e.getClass().getName();
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            String message = e.getMessage();
            String redactedMessage = null;
            // Redaction runs before the cap, so masked tokens shorten the text first. A message
            // that is 2500 characters after redaction keeps 2000 and gains "… (500 more
            // characters)".
            if (message != null) {
                String redact = Redactor.INSTANCE.redact(message);
                Redactor redactor = Redactor.INSTANCE;
                redactedMessage = redactor.truncate(redact, 2000);
            }
            Redactor redactor2 = Redactor.INSTANCE;
            String stackTraceOf = stackTraceOf(e);
            Redactor redactor3 = Redactor.INSTANCE;
            // The stack gets the same redact-then-cap treatment, with the larger limit of 16000
            // characters.
            String truncate = redactor2.truncate(redactor3.redact(stackTraceOf), 16000);
            // Falls back to "unknown" both when no thread was passed and when the thread's name is
            // null.
            String threadName = "unknown";
            if (thread != null) {
                String name2 = thread.getName();
                if (name2 != null) {
                    threadName = name2;
                }
            }
            return new CrashRecord(atMs, name, redactedMessage, truncate, threadName, appVersion, deviceModel, androidVersion);
        }
    }
}
