package app.boot;

import android.content.Context;
import android.content.Intent;

import com.calrato.e46dash.MainActivity;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/** Decision logic for launching the app after the device boots */
public final class BootLaunchPlanner {

    public static final BootLaunchPlanner INSTANCE = new BootLaunchPlanner();

    private BootLaunchPlanner() {}

    public final boolean isBootAction(String action) {
        // A null action matches none of the three, because equals is called on the literal.
        return "android.intent.action.BOOT_COMPLETED".equals(action) || "android.intent.action.QUICKBOOT_POWERON".equals(action) || "com.htc.intent.action.QUICKBOOT_POWERON".equals(action);
    }

    /**
     * Plans the boot-launch behavior for the given environment.
     *
     * @param settingEnabled        whether boot auto-launch is enabled
     * @param action                the intent action that triggered the receiver
     * @param foregroundPackage     top-of-stack package, or null if unknown
     * @param ownPackage            our application's package name
     * @param projectionPackages    packages of projection apps to defer to
     * @param otherAppInForeground  whether another app is known to be in the foreground;
     *                              true means we should NOT steal focus to our activity
     */
    public final BootPlan planLaunch(
            boolean settingEnabled,
            String action,
            String foregroundPackage,
            String ownPackage,
            Set<String> projectionPackages,
            boolean otherAppInForeground
    ) {
        // The checks run in priority order. A non-boot action reports NOT_A_BOOT even when the
        // setting is off.
        if (!isBootAction(action)) {
            // Mask bit 4 makes BootPlan store a delay of 0.
            return new BootPlan(false, LaunchOutcome.NOT_A_BOOT, 0L, 4, null);
        }
        if (!settingEnabled) {
            return new BootPlan(false, LaunchOutcome.NOT_ENABLED, 0L, 4, null);
        }
        // The caller's foreground flag is checked before the package, so it wins even when the
        // package is ours.
        if (otherAppInForeground) {
            return new BootPlan(false, LaunchOutcome.ANOTHER_APP_ON_SCREEN, 0L, 4, null);
        }
        // Only a listed projection app blocks the launch here. Any other foreground package falls
        // through to the later checks.
        if (foregroundPackage != null && !Intrinsics.areEqual(foregroundPackage, ownPackage) && projectionPackages.contains(foregroundPackage)) {
            return new BootPlan(false, LaunchOutcome.ANOTHER_APP_ON_SCREEN, 0L, 4, null);
        }
        if (Intrinsics.areEqual(foregroundPackage, ownPackage)) {
            return new BootPlan(false, LaunchOutcome.ALREADY_ON_SCREEN, 0L, 4, null);
        }
        // The delay is 2500 ms when the BOOT_COMPLETED check matches, and 1200 ms for the
        // quick-boot actions.
        return new BootPlan(true, LaunchOutcome.LAUNCH, Intrinsics.areEqual(action, "android.intent.action.BOOT_COMPLETED") ? 2500L : 1200L);
    }

    /** Build an Intent to launch MainActivity from boot context. */
    public final Intent createLaunchIntent(Context ctx) {
        // Starting an activity from a receiver's Context needs FLAG_ACTIVITY_NEW_TASK.
        Intent intentAddFlags = new Intent(ctx, (Class<?>) MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This extra lets MainActivity tell a boot launch from a normal start.
        Intent intentPutExtra = intentAddFlags.putExtra("com.example.e46auto.FROM_BOOT", true);
        Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
        return intentPutExtra;
    }
}
