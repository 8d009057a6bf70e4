/*
 * Reports which phone-link apps from the KnownLinkApps list are installed on this unit, whether
 * each installed one is enabled, and which of them appear among running processes or services.
 * scan looks up each known package in the package manager, then calls runningKnownApps.
 * runningKnownApps merges the names of running app processes with the process names of running
 * services, and keeps only names that equal a known package name. The platform queries are wrapped
 * in catches of Throwable, so a refused or missing query gives a smaller result instead of an
 * exception. The three results are packed into a ConflictFacts.
 */
package app.zalrotia;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Which of the known phone-link apps are on this unit and which are running.
 *
 * Only the package manager and the activity manager's running-process and
 * running-service lists are asked. Every platform call is guarded; a refusal
 * weakens the scan instead of failing it.
 */
public final class ConflictScanner {

    public static final ConflictScanner INSTANCE = new ConflictScanner();
    private static final String TAG = "E46CarPlay";

    private ConflictScanner() {}

    /** Installed known apps, whether each is enabled, and which known apps are running. */
    public final ConflictFacts scan(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        // A LinkedHashSet keeps installed packages in the order of the known list.
        Set<String> installed = new LinkedHashSet<>();
        Map<String, Boolean> enabledness = new HashMap<>();
        for (ConflictApp app : KnownLinkApps.INSTANCE.getApps()) {
            ApplicationInfo info;
            try {
                // Flags 0 asks for no extra data. A package that is not installed throws, and the
                // catch turns that into null, so it counts as absent.
                info = pm.getApplicationInfo(app.getPackageName(), 0);
            } catch (Throwable e) {
                info = null;
            }
            // A skipped package also gets no entry in enabledness, so callers find no key rather
            // than false for an app that is not installed.
            if (info == null) continue;
            installed.add(app.getPackageName());
            enabledness.put(app.getPackageName(), info.enabled);
        }
        return new ConflictFacts(installed, runningKnownApps(ctx), enabledness);
    }

    private Set<String> runningKnownApps(Context ctx) {
        ActivityManager am;
        try {
            am = ctx.getSystemService(ActivityManager.class);
        } catch (Throwable e) {
            am = null;
        }
        // Without an activity manager nothing can be seen as running, so the running set is empty.
        if (am == null) return Collections.emptySet();

        // These are only the package names, collected into a set for the membership test in the
        // final filter.
        Set<String> known = KnownLinkApps.INSTANCE.getApps().stream()
                .map(ConflictApp::getPackageName)
                .collect(Collectors.toSet());

        List<String> procs;
        try {
            List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
            // A null list from the platform is treated as an empty one.
            procs = (running != null ? running : Collections.<ActivityManager.RunningAppProcessInfo>emptyList()).stream()
                    .map(p -> p.processName).collect(Collectors.toList());
        } catch (Throwable e) {
            procs = Collections.<String>emptyList();
        }

        Throwable evidenceError = null;
        List<String> services;
        try {
            // Integer.MAX_VALUE asks for every running service. Each service contributes its
            // process name, not its package name.
            List<ActivityManager.RunningServiceInfo> svcs = am.getRunningServices(Integer.MAX_VALUE);
            services = (svcs != null ? svcs : Collections.<ActivityManager.RunningServiceInfo>emptyList()).stream()
                    .map(s -> s.process).collect(Collectors.toList());
        } catch (Throwable e) {
            evidenceError = e;
            services = Collections.<String>emptyList();
        }
        // Only a failure to read services is logged; a failure to read processes just leaves procs
        // empty.
        if (evidenceError != null) {
            Log.i(TAG, "running services not readable: " + evidenceError.getMessage());
        }

        List<String> names = new ArrayList<>(procs);
        names.addAll(services);
        // Matching is exact string equality against package names, so a process named with a
        // suffix such as "pkg:remote" is not counted. The LinkedHashSet removes a package seen
        // both as a process and as a service, keeping process hits first.
        return names.stream()
                .filter(known::contains)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }
}
