package app.crash;

import m5.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A reference to {@link CrashReports#isEnabled()}, read each time a crash is recorded. */
final class EnabledCheck extends FunctionReferenceImpl implements Function0 {

    EnabledCheck(Object obj) {
        // The receiver must be a CrashReports; the cast in the call below depends on it.
        super(0, obj, CrashReports.class, "isEnabled", "isEnabled()Z", 0);
    }

    @Override
    public final Boolean c() {
        // Goes to the settings on every call rather than keeping a value.
        return Boolean.valueOf(((CrashReports) this.receiver).isEnabled());
    }
}
