/*
 * Builds the text shown for freeing the dongle's USB port: single shell command strings for pm and
 * am, an argument list for running a command through su, and a four-step plan. buildSteps always
 * returns rungs in the order ALLOW, DEFAULT_APP, PAUSE, OWN_APP. The PAUSE rung comes from
 * buildPauseAdvice. Its wording depends on whether a package name was found and on whether
 * privilege reports shell access, and without access it falls back to buildManualCommands. Every
 * method only builds strings or lists.
 */
package app.zalrotia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Builds the steps for freeing the dongle's USB port and the shell commands
 * they show. Nothing is run here.
 */
public final class ShellCommands {

    public static final ShellCommands INSTANCE = new ShellCommands();

    private ShellCommands() {}

    @NonNull public final String shellCommand(@NonNull String command) {
        // For example, "ls" becomes "shell:ls".
        return "shell:" + command;
    }

    /** The command wrapped for su (the e46dash.su setting names another su program). */
    @NonNull public final List<String> wrapAsRoot(@NonNull String command) {
        // Returns a three-element argument list, for example ["su", "-c", command], so the command
        // travels as one argument without shell quoting. The system property replaces only the
        // first element and defaults to "su" when unset.
        return CollectionsKt.listOf(System.getProperty("e46dash.su", "su"), "-c", command);
    }

    @NonNull public final String disableCommand(@NonNull String pkgName) {
        // disable-user leaves the package installed but unlaunchable for user 0, which is why
        // enableCommand can undo it.
        return "pm disable-user --user 0 " + pkgName;
    }

    /** The undo of disableCommand. */
    @NonNull public final String enableCommand(@NonNull String pkgName) {
        return "pm enable --user 0 " + pkgName;
    }

    @NonNull public final String forceStopCommand(@NonNull String pkgName) {
        // Force-stop only ends the current processes; nothing stops the package from starting
        // again later.
        return "am force-stop " + pkgName;
    }

    /**
     * The steps for freeing the USB port, from granting permission to
     * uninstalling the dongle's own app.
     */
    @NonNull public final List<Rung> buildSteps(
            @NonNull ShellAccess privilege,
            @Nullable String foundName,
            @NonNull String appName) {
        // The order runs from the least drastic step, the USB grant, to the most drastic,
        // uninstalling. The OWN_APP text names the found app when there is one, and otherwise
        // names AutoKit.
        return CollectionsKt.listOf(
                new Rung(
                        UsbOption.ALLOW,
                        "Plug the dongle in and tap Allow on Android's USB prompt. The grant lasts until it is unplugged, so this is the first thing to redo whenever the link stops.",
                        true,
                        null, 8, null),
                new Rung(
                        UsbOption.DEFAULT_APP,
                        "In Android's USB settings, make " + appName + " the app that opens this adapter by default. The unit's own phone app then stops being granted it automatically.",
                        true,
                        null, 8, null),
                buildPauseAdvice(privilege, foundName),
                new Rung(
                        UsbOption.OWN_APP,
                        foundName == null
                                ? "AutoKit is the dongle's own CarPlay app. If it is on this unit it claims the adapter the moment it is plugged in; removing it frees the port for this app."
                                : "If " + foundName + " is the dongle's own app, uninstalling it frees the port. Do that only if you do not need the dongle's native CarPlay mode — you lose it, and the dongle has to be paired again.",
                        false,
                        "Only if you agree to lose the dongle's own CarPlay mode: Android Settings → Apps → AutoKit → Uninstall."));
    }

    @NonNull public final List<String> buildManualCommands(@NonNull String foundName) {
        // The same name goes into both the disable and enable commands. For "com.autokit", the
        // first line reads "rooted: su -c 'pm disable-user --user 0 com.autokit'".
        return CollectionsKt.listOf(
                "rooted: su -c '" + disableCommand(foundName) + "'",
                "ADB on: adb shell " + disableCommand(foundName),
                "undo, either way: su -c '" + enableCommand(foundName) + "'  •  adb shell " + enableCommand(foundName));
    }

    @NonNull private final Rung buildPauseAdvice(@NonNull ShellAccess access, @Nullable String foundName) {
        String pkg = foundName;
        // A null name means the scan matched none of the known packages, so the rung explains that
        // there is nothing to pause instead of offering an action.
        if (pkg == null) {
            return new Rung(
                    UsbOption.PAUSE,
                    "Nothing to pause: none of the six known phone-link packages was found on this unit. If the link still cannot claim the dongle, a vendor app under another package name is the likely cause.",
                    false,
                    null, 8, null);
        }
        String str = pkg;
        String str2 = "Turning " + foundName + " off frees the USB port. Your unit's own wireless CarPlay stops until you turn it back on — the button below does that in one tap.";
        // With root or ADB access the rung carries the turn-off text. Without it, the fallback
        // joins the three manual command lines with "; " and adds the Settings force-stop route.
        if (access.hasAccess()) {
            return new Rung(UsbOption.PAUSE, str2, true, null, 8, null);
        }
        return new Rung(
                UsbOption.PAUSE,
                "This unit has no root and no ADB, so this app cannot turn " + str + " off: Android only lets the system or a root shell do that.",
                false,
                "This unit needs root or ADB for this step. By hand: " + String.join("; ", buildManualCommands(foundName)) + ". Or open Android Settings → Apps → " + foundName + " → Force stop, again after each reboot.");
    }
}
