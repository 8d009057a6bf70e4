/*
 * Supplies the current time in epoch milliseconds as a no-argument function. CrashReporter uses
 * the single INSTANCE when no clock is passed to it.
 */
package app.crash;

import m5.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** The default clock: a reference to {@link System#currentTimeMillis()}. */
final class WallClock extends FunctionReferenceImpl implements Function0 {

    public static final WallClock INSTANCE = new WallClock();

    WallClock() {
        super(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
    }

    @Override
    public final Long c() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
