/*
 * Decides at boot whether to open the dashboard and, when it should, starts it after a delay.
 * onReceive gathers the autostart setting, the broadcast action, the package in the foreground,
 * this app's own package and the installed package names. It passes them to the launch planner and
 * logs the planner's outcome. When the plan says to launch, goAsync keeps the broadcast alive
 * until a main-thread handler runs launchDashboard, which finishes the pending result on every
 * path.
 */
package com.calrato.e46dash.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import app.dashboard.VehicleSettings;

import app.map.InstalledApps;

import app.boot.BootLaunchPlanner;
import app.boot.BootPlan;
import app.boot.TopPackageFinder;

public final class BootReceiver extends BroadcastReceiver {
    private static final Companion Companion = new Companion();
    public static final int stable = 8;

    /**
     * Finishes the pending result once the start attempt is over. An Exception is only logged
     * before the finish below, while any other Throwable finishes the result and is then rethrown.
     */
    private static final void launchDashboard(Context context, PendingResult pendingResult) {
        try {
            BootLaunchPlanner planner = BootLaunchPlanner.INSTANCE;
            context.startActivity(planner.createLaunchIntent(context));
        } catch (Exception e) {
            Log.w("E46Boot", "the platform would not open the dashboard at boot", e);
        } catch (Throwable th) {
            pendingResult.finish();
            throw th;
        }
        pendingResult.finish();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BootLaunchPlanner planner = BootLaunchPlanner.INSTANCE;
        // Every lookup below falls back to a safe default when it fails.
        boolean bootEnabled;
        try {
            // A settings failure counts as boot disabled. The receiver runs before any activity has
            // started the model, so it reads the stored autostart flag itself.
            bootEnabled = new VehicleSettings(context).getAutostart();
        } catch (Throwable e) {
            bootEnabled = false;
        }

        String action = intent.getAction();
        String topPackageName = TopPackageFinder.instance.topPackageName(context);
        String packageName = context.getPackageName();
        Set<String> installedPackages;
        try {
            Iterable<InstalledApps.AppEntry> iterable = InstalledApps.Companion.list(context);
            // Sizes the list to the iterable's size when it is a Collection, and otherwise to ten.
            Collection<String> arrayList = new ArrayList<>(iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10);
            for (InstalledApps.AppEntry appEntry : iterable) {
                arrayList.add(appEntry.getPackageName());
            }
            // The LinkedHashSet drops duplicate package names and keeps their listing order.
            installedPackages = new LinkedHashSet<>(arrayList);
        } catch (Throwable e) {
            // If listing fails, the planner sees no installed packages and the receiver does not
            // fail.
            installedPackages = Collections.emptySet();
        }
        // No other app is known to be on screen: the built-in Android Auto receiver is this app's own.
        BootPlan planLaunch = planner.planLaunch(bootEnabled, action, topPackageName, packageName, installedPackages, false);
        Log.i("E46Boot", "boot " + intent.getAction() + ": " + planLaunch.getOutcome());
        if (planLaunch.isLaunch()) {
            // The delayed task holds the application context, which outlives this receiver call.
            Context applicationContext = context.getApplicationContext();
            PendingResult goAsync = goAsync();
            new Handler(Looper.getMainLooper()).postDelayed(() -> launchDashboard(applicationContext, goAsync), planLaunch.getDelayMs());
        }
    }

    private static final class Companion {
        private Companion() {
        }
    }
}
