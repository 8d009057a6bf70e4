package app.boot;

/** Why a particular boot-launch decision came out the way it did */
public enum LaunchOutcome {
    /**
     * Every outcome except LAUNCH comes with launch false and delay 0 from planLaunch.
     */
    LAUNCH,                 // proceed with a launch intent
    NOT_ENABLED,            // setting is off
    ANOTHER_APP_ON_SCREEN,  // a different (non-our) app is foreground
    ALREADY_ON_SCREEN,      // our app is already foreground (no need to start)
    NOT_A_BOOT              // not a boot action
}
