/*
 * Persists the setup profile as one JSON string in the "profile" preferences file. It also exposes
 * the older "vehicle" file as a raw map, so a SettingsStore caller can read the legacy values and
 * write them back as JSON. Both files are opened once in the constructor in private mode (0).
 */
package app.zalrotia;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Where the setup profile lives between runs.
 */
public final class ProfileStore implements SettingsStore {

    public static final Companion Companion = new Companion(null);
    @NotNull
    private final SharedPreferences profilePrefs;
    @NotNull
    private final SharedPreferences vehiclePrefs;

    public ProfileStore(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("profile", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.profilePrefs = sharedPreferences;
        SharedPreferences sharedPreferences2 = context.getSharedPreferences("vehicle", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "getSharedPreferences(...)");
        this.vehiclePrefs = sharedPreferences2;
    }

    @Override
    @NotNull
    public Map<String, ?> readLegacyMap() {
        // Returns every key of the vehicle file with its stored value. An empty file gives an
        // empty map.
        Map<String, ?> all = this.vehiclePrefs.getAll();
        Intrinsics.checkNotNullExpressionValue(all, "getAll(...)");
        return all;
    }

    @Override
    public void writeJson(@NotNull String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after this sees the new JSON.
        this.profilePrefs.edit().putString("setupProfile", json).apply();
    }

    @Override
    @Nullable
    public String read() {
        // Null until writeJson has stored a profile at least once.
        return this.profilePrefs.getString("setupProfile", null);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(final DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
