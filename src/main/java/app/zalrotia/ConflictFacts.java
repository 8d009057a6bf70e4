/*
 * Snapshot of three facts keyed by package name: which packages are installed, which are running,
 * and an enabled flag for each package. All three collections are required non-null and are stored
 * without copying, so later changes the caller makes to them show up here and change the results
 * of equals and hashCode. Equality compares each collection by content.
 */
package app.zalrotia;

import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ConflictFacts {
    private final Set<String> installed;
    private final Set<String> running;
    /**
     * get on a package missing from this map returns null, not false, so "no recorded flag" and
     * "disabled" stay distinct.
     */
    private final Map<String, Boolean> enabled;

    public ConflictFacts(Set<String> installed, Set<String> running, Map<String, Boolean> enabled) {
        Intrinsics.checkNotNullParameter(installed, "installed");
        Intrinsics.checkNotNullParameter(running, "running");
        Intrinsics.checkNotNullParameter(enabled, "enabled");
        this.installed = installed;
        this.running = running;
        this.enabled = enabled;
    }

    public final Set<String> getInstalled() {
        return this.installed;
    }

    public final Set<String> getRunning() {
        return this.running;
    }

    public final Map<String, Boolean> getEnabled() {
        return this.enabled;
    }

    public String toString() {
        return "ConflictFacts(installed=" + this.installed + ", running=" + this.running + ", enabled=" + this.enabled + ")";
    }

    public int hashCode() {
        return (((this.installed.hashCode() * 31) + this.running.hashCode()) * 31) + this.enabled.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConflictFacts)) {
            return false;
        }
        ConflictFacts conflictFacts = (ConflictFacts) other;
        return Intrinsics.areEqual(this.installed, conflictFacts.installed) && Intrinsics.areEqual(this.running, conflictFacts.running) && Intrinsics.areEqual(this.enabled, conflictFacts.enabled);
    }
}
