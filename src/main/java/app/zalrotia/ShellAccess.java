/*
 * Models the three ways the app can run a privileged command: through su, through the unit's own
 * adbd, or not at all. Each way is a singleton with value-style equals, so callers compare against
 * INSTANCE. PrivilegeDetector chooses one, and UnitPowerOff branches on it to pick the runner.
 * hasAccess and describe depend only on which singleton this is.
 */
package app.zalrotia;

import a5.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * How the app is allowed to run a command on this unit.
 */
public interface ShellAccess {

    default boolean hasAccess() {
        // True for any implementation other than NoAccess, so both RootAccess and SelfAdbAccess
        // count as having access.
        return !(Intrinsics.areEqual(this, ShellAccess.NoAccess.INSTANCE));
    }

    @NotNull
    default String describe() {
        if (Intrinsics.areEqual(this, ShellAccess.RootAccess.INSTANCE)) {
            return "root";
        }
        if (Intrinsics.areEqual(this, ShellAccess.SelfAdbAccess.INSTANCE)) {
            return "ADB on this unit";
        }
        if (Intrinsics.areEqual(this, ShellAccess.NoAccess.INSTANCE)) {
            return "no root and no ADB";
        }
        // Reached only by an implementation other than these three, for which describe has no
        // text.
        throw new NoWhenBranchMatchedException();
    }

    /** No root and no ADB. */
    final class NoAccess implements ShellAccess {
        public static final ShellAccess.NoAccess INSTANCE = new ShellAccess.NoAccess();

        private NoAccess() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Any NoAccess equals any other, and hashCode returns a fixed constant, so equality
            // and hashing agree even if a second instance existed.
            return other instanceof ShellAccess.NoAccess;
        }

        @Override
        public int hashCode() {
            return 976671724;
        }

        @Override
        public String toString() {
            return "None";
        }
    }

    /** `su` works on this unit. */
    final class RootAccess implements ShellAccess {
        public static final ShellAccess.RootAccess INSTANCE = new ShellAccess.RootAccess();

        private RootAccess() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof ShellAccess.RootAccess;
        }

        @Override
        public int hashCode() {
            return 976790934;
        }

        @Override
        public String toString() {
            return "Root";
        }
    }

    /** No `su`, but adbd answers on the unit's own loopback. */
    final class SelfAdbAccess implements ShellAccess {
        public static final ShellAccess.SelfAdbAccess INSTANCE = new ShellAccess.SelfAdbAccess();

        private SelfAdbAccess() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof ShellAccess.SelfAdbAccess;
        }

        @Override
        public int hashCode() {
            return 1773374591;
        }

        @Override
        public String toString() {
            return "SelfAdb";
        }
    }
}
