package app.zalrotia;

import androidx.annotation.NonNull;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Apps known to hold the dongle's USB-host port.
 *
 * A unit that shows none of these is not proven clear: the package names are
 * unverified, and a vendor build under another package name would not be
 * found here.
 */
public final class KnownLinkApps {

    public static final KnownLinkApps INSTANCE = new KnownLinkApps();

    private KnownLinkApps() {}

    /**
     * This order is the order in which matches are reported. The no-conflict notice and the pause
     * text both say "six", so they must change with the list length.
     */
    @NonNull
    private static final List<ConflictApp> KNOWN_APPS = CollectionsKt.listOf(
            new ConflictApp("com.zjinnova.zlink", "ZLink"),
            new ConflictApp("com.zjinnova.zlink5", "ZLink 5"),
            new ConflictApp("com.syu.carlink", "CarLink (SYU)"),
            new ConflictApp("cn.manstep.phonemirrorBox", "PhoneMirror"),
            new ConflictApp("com.autokit", "AutoKit"),
            new ConflictApp("com.tlink.carplay", "TLink"));

    /** A known app and whether the latest scan found it. */
    public static final class Found {
        private final ConflictApp app;
        private final boolean installed;
        private final boolean running;
        public Found(ConflictApp app, boolean installed, boolean running) {
            this.app = app;
            this.installed = installed;
            this.running = running;
        }

        public final ConflictApp getApp() {
            return app;
        }

        /**
         * True when either the package manager or the running lists found it.
         */
        public final boolean isPresent() {
            return this.installed || this.running;
        }

        public int hashCode() {
            return (((this.app.hashCode() * 31) + Boolean.hashCode(this.installed)) * 31) + Boolean.hashCode(this.running);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Found)) {
                return false;
            }
            Found found = (Found) obj;
            return kotlin.jvm.internal.Intrinsics.areEqual(this.app, found.app) && this.installed == found.installed && this.running == found.running;
        }

        /**
         * Installed outranks running: an installed app reads as enabled or turned off whether or
         * not it runs. enabled is only consulted when installed is true.
         */
        public String describe(boolean enabled) {
            if (this.installed && enabled) return "installed, enabled";
            if (this.installed) return "installed, turned off";
            if (this.running) return "running";
            return "not found";
        }

        public String toString() {
            return "Found(app=" + this.app + ", installed=" + this.installed + ", running=" + this.running + ")";
        }
    }

    /** Which known apps the given package lists contain. Pure. */
    @NonNull public List<Found> findMatches(
            @NonNull Collection<String> installed, @NonNull Collection<String> running) {
        // Keeps the known-list order. An app counts when either collection holds its package.
        // Names not in the known list are ignored.
        List<ConflictApp> of = KNOWN_APPS.stream()
                .filter(i -> installed.contains(i.getPackageName()) || running.contains(i.getPackageName()))
                .collect(Collectors.toList());
        // A capacity hint only. The list holds one Found per match.
        List<Found> arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(of, 10));
        for(int i=0, l=of.size();i<l;++i){
            ConflictApp i2 = of.get(i);
            arrayList.add(new Found(i2, installed.contains(i2.getPackageName()), running.contains(i2.getPackageName())));
        }
        return arrayList;
    }

    @NonNull public final List<ConflictApp> getApps() {
        return KNOWN_APPS;
    }

    /** The headline for a scan with no hit, and the caveat that goes with it. */
    @NonNull public String getNoConflictNotice() {
        return "No known conflicting app on this unit. That is not proof of a clear port: these six names are unverified, so a vendor build with its own package would not appear here.";
    }
}
