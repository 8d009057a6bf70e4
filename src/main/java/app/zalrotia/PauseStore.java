package app.zalrotia;

import a5.ResultKt;
import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Keeps the "paused" value in the "carplay" preferences. */
public final class PauseStore {

    private static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(final DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    private static final Companion Companion = new Companion(null);
    private final SharedPreferences prefs;

    public PauseStore(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Using the application context keeps this store from holding an activity. Mode 0 is
        // private to the app.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("carplay", 0);
        this.prefs = prefs;
    }

    @Nullable
    public String getPaused() {
        return prefs.getString("paused", null);
    }

    /**
     * Null removes the key, so getPaused returns null again. An empty string is stored as-is.
     * apply updates memory now and writes to disk later.
     */
    public void setPaused(@Nullable String value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove("paused");
        } else {
            editor.putString("paused", value);
        }
        editor.apply();
    }

    /**
     * Turns app off through access (disable, then force-stop) and keeps its package as the paused
     * one. Throws with the shell's answer when that fails, and then nothing is kept.
     */
    public void pause(@NotNull Context context, @NotNull ShellAccess access, @NotNull ConflictApp app) {
        ResultKt.throwOnFailure(UnitPowerOff.INSTANCE.disable(context, app.getPackageName(), access, null));
        setPaused(app.getPackageName());
    }

    /** Turns the paused package back on through access and forgets it; throws like pause. */
    public void resume(@NotNull Context context, @NotNull ShellAccess access, @NotNull String packageName) {
        ResultKt.throwOnFailure(UnitPowerOff.INSTANCE.enable(context, packageName, access, null));
        setPaused(null);
    }
}
