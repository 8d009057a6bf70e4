package app.crash;

import java.io.File;
import java.io.IOException;

import m5.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** Turns a {@link Throwable} into a stored, redacted, timestamped report, when reporting is switched on. */
public final class CrashReporter {

    /** Compose compiler stability flags. */
    public static final int $stable = CrashStore.$stable;

    private final CrashStore store;
    private final Function0<Boolean> isEnabled;
    private final Function0<Long> clock;
    private final String appVersion;
    private final String deviceModel;
    private final String androidVersion;

    /**
     * Bits in defaults pick defaults: 4 for the clock (system time), 8, 16 and 32 for empty
     * version, device and Android strings. The store and the enabled check have none.
     */
    public /* synthetic */ CrashReporter(CrashStore crashStore, Function0 callback, Function0 callback2, String str, String str2, String str3, int defaults, DefaultConstructorMarker defaultConstructorMarker) {
        this(crashStore, callback, (defaults & 4) != 0 ? WallClock.INSTANCE : callback2, (defaults & 8) != 0 ? "" : str, (defaults & 16) != 0 ? "" : str2, (defaults & 32) != 0 ? "" : str3);
    }

    public CrashReporter(CrashStore store, Function0<Boolean> isEnabled, Function0<Long> clock, String appVersion, String deviceModel, String androidVersion) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(isEnabled, "isEnabled");
        Intrinsics.checkNotNullParameter(clock, "clock");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        Intrinsics.checkNotNullParameter(androidVersion, "androidVersion");
        this.store = store;
        this.isEnabled = isEnabled;
        this.clock = clock;
        this.appVersion = appVersion;
        this.deviceModel = deviceModel;
        this.androidVersion = androidVersion;
    }

    /**
     * Record {@code e}, unless reporting is switched off.
     *
     * @return the file written, or null when reporting is disabled or the store could not write it.
     */
    public final File writeReport(Throwable e, Thread thread) throws IOException {
        Intrinsics.checkNotNullParameter(e, "e");
        // Read on every crash, so switching reporting on or off takes effect without installing
        // the handler again.
        if (!this.isEnabled.c().booleanValue()) {
            return null;
        }
        // The time is taken when the report is built, not when the throwable was created. An
        // IOException from building the record reaches the caller.
        return this.store.save(CrashRecord.Companion.create(e, this.clock.c().longValue(), thread, this.appVersion, this.deviceModel, this.androidVersion));
    }
}
