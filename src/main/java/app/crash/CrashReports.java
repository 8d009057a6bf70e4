/*
 * Holds the process-wide crash-reporting state and the Context-based entry points built around
 * CrashStore. install builds a single CrashReporter and chains it as the default
 * uncaught-exception handler, in front of whatever handler was set before. That reporter writes to
 * a capacity-10 store in files/crashes, checks the settings live on each crash, and carries device
 * and Android labels. countStored, clearStored and exportIntent each open a fresh store on the
 * same directory with the default capacity, so they see whatever the reporter wrote. exportIntent
 * bundles the reports into the cache and shares the bundle through a FileProvider content URI.
 */
package app.crash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.calrato.e46dash.R;
import app.dashboard.DashboardModel;

import a5.Result;
import a5.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Installs the crash handler and gives access to the stored crash reports: where they live, how many
 * there are, clearing them and sharing them.
 */
public final class CrashReports {

    public static final CrashReports INSTANCE = new CrashReports();

    /**
     * Set on the first call to install, so later calls return at once.
     */
    private static volatile boolean installed;
    private static volatile CrashReporter reporter;

    private CrashReports() {
    }

    /**
     * Manufacturer and model, trimmed; the model alone when it already contains the manufacturer,
     * {@code "unknown device"} when both are empty.
     */
    private final String deviceName() {
        // A null manufacturer or model is treated as empty before trimming. Manufacturer "Maker"
        // with model "X1" gives "Maker X1". Model "MAKER X1" gives the model alone, because the
        // prefix check ignores case.
        String manufacturer = Build.MANUFACTURER;
        String trimmedManufacturer = StringsKt.trim(manufacturer == null ? "" : manufacturer).toString();
        String model = Build.MODEL;
        String trimmedModel = StringsKt.trim(model != null ? model : "").toString();
        if (trimmedModel.length() == 0) {
            if (!(trimmedManufacturer.length() == 0)) {
                return trimmedManufacturer;
            }
            return "unknown device";
        }
        if (StringsKt.startsWith(trimmedModel, trimmedManufacturer, true)) {
            return trimmedModel;
        }
        if (trimmedManufacturer.length() == 0) {
            return trimmedModel;
        }
        return trimmedManufacturer + " " + trimmedModel;
    }

    /** The export file's name, stamped with the local date and time. */
    private final String newReportFileName() {
        // Uses the US locale so the digits stay ASCII. Two exports within the same second get the
        // same name, and the later one overwrites the earlier.
        return "crash-reports-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".txt";
    }

    /**
     * Record the crash, then hand it on to the previous handler, or end the process when there was none.
     * A failure to record is only logged.
     */
    private static final void handleUncaught(Thread.UncaughtExceptionHandler uncaughtExceptionHandler, CrashReporter crashReporter, Thread thread, Throwable th) {
        // Any throwable from writeReport, an IOException included, is caught here, so failing to
        // record never stops the crash from reaching the next step.
        Object result;
        try {
            Result.Companion companion = Result.o;
            Intrinsics.checkNotNull(th);
            result = Result.b(crashReporter.writeReport(th, thread));
        } catch (Throwable th2) {
            Result.Companion companion2 = Result.o;
            result = Result.b(ResultKt.a(th2));
        }
        Throwable failure = Result.d(result);
        if (failure != null) {
            Log.e("CrashReports", "could not store the crash report", failure);
        }
        // With no earlier handler, the process is killed. If that returns, System.exit(10) is
        // called, and the throw after it is reached only if exit also returns.
        if (uncaughtExceptionHandler == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
        // Otherwise the earlier handler receives the same thread and throwable, so the platform's
        // usual crash handling still follows.
        uncaughtExceptionHandler.uncaughtException(thread, th);
    }

    /** How many crash reports are stored. */
    public final int countStored(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // A throwaway store with the default capacity of 10; counting does not prune anything.
        return new CrashStore(crashDir(ctx), 0, 2, null).count();
    }

    /** Erase every stored crash report, and report how many there were. */
    public final int clearStored(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        return new CrashStore(crashDir(ctx), 0, 2, null).clear();
    }

    /**
     * The one path shared by install and every helper here: a "crashes" folder inside the app's
     * private files directory.
     */
    public final File crashDir(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        return new File(ctx.getFilesDir(), "crashes");
    }

    /**
     * A share intent offering the stored crashes bundled into one {@code text/plain} file, or null when
     * there are none, the export failed, or the bundle is larger than 400000 bytes.
     */
    public final Intent exportIntent(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        CrashStore crashStore = new CrashStore(crashDir(ctx), 0, 2, null);
        // Checked first, so nothing is written to the cache when there is nothing to share.
        if (crashStore.count() == 0) {
            return null;
        }
        File file = new File(new File(ctx.getCacheDir(), "exports"), newReportFileName());
        Object exportResult = null;
        try {
            Result.Companion companion = Result.o;
            exportResult = Result.b(Integer.valueOf(crashStore.export(file)));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.o;
            exportResult = Result.b(ResultKt.a(th));
        }
        // An export that threw leaves nothing here, and the method returns null.
        Integer num = (Integer) (Result.f(exportResult) ? null : exportResult);
        if (num == null) {
            return null;
        }
        // Zero reports written also yields no intent, for example when every stored file proved
        // unreadable and was skipped.
        if (num.intValue() == 0) {
            return null;
        }
        // A bundle over 400000 bytes is deleted rather than left in the cache.
        if (file.length() > 400000) {
            file.delete();
            return null;
        }
        Object uriResult;
        try {
            // The authority is the package name plus ".crashes". If no matching provider covers
            // the file, getUriForFile throws, and the catch below turns that into a null intent.
            uriResult = Result.b(FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".crashes", file));
        } catch (Throwable th) {
            Result.Companion companion3 = Result.o;
            uriResult = Result.b(ResultKt.a(th));
        }
        Uri uri = (Uri) (Result.f(uriResult) ? null : uriResult);
        if (uri == null) {
            return null;
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.STREAM", uri);
        StringBuilder sb = new StringBuilder("Crash reports \u2014 ");
        sb.append(ctx.getString(R.string.app_name));
        intent.putExtra("android.intent.extra.SUBJECT", sb.toString());
        intent.putExtra("android.intent.extra.TEXT", "Crash reports from the head unit, attached. Nothing was sent anywhere automatically.");
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the app receiving the share read
        // the content URI.
        intent.addFlags(1);
        return intent;
    }

    /** Idempotent. */
    public final void install(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        if (installed) {
            return;
        }
        installed = true;
        Context applicationContext = ctx.getApplicationContext();
        Intrinsics.checkNotNull(applicationContext);
        File file = crashDir(applicationContext);
        // Unlike the helpers above, this store is built with an explicit capacity of 10, and it
        // prunes after each save.
        CrashStore crashStore = new CrashStore(file, 10);
        // The settings check runs on every crash, so turning reporting on or off takes effect
        // without installing again.
        EnabledCheck enabledCheck = new EnabledCheck(INSTANCE);
        String deviceLabel = deviceName();
        StringBuilder sb = new StringBuilder("Android ");
        sb.append(Build.VERSION.RELEASE);
        sb.append(" (SDK ");
        String androidLabel = sb.append(Build.VERSION.SDK_INT).append(')').toString();
        // Bit 4 of the mask leaves the clock to its default, WallClock.INSTANCE. The version label
        // is fixed at "1.0.0".
        CrashReporter crashReporter = new CrashReporter(crashStore, enabledCheck, null, "1.0.0", deviceLabel, androidLabel, 4, null);
        reporter = crashReporter;
        // Captured before the replacement, so the new handler can hand crashes on to it.
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handleUncaught(uncaughtExceptionHandler, crashReporter, thread, e));
    }

    /** Whether crash reporting is switched on in the settings; off when they cannot be read. */
    public final boolean isEnabled() {
        Object result;
        try {
            Result.Companion companion = Result.o;
            result = Result.b(Boolean.valueOf(DashboardModel.INSTANCE.getSettings().getCrashReports()));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.o;
            result = Result.b(ResultKt.a(th));
        }
        Boolean bool = Boolean.FALSE;
        return (Boolean) (Result.f(result) ? bool : result);
    }

    /**
     * Writes the same setting that isEnabled reads, so the installed reporter picks up the change
     * at its next crash.
     */
    public final void setEnabled(boolean on) {
        DashboardModel.INSTANCE.getSettings().setCrashReports(on);
    }
}
