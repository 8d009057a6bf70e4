/*
 * Caches one SetupProfile and persists it through SettingsStore. The first load decodes the stored
 * JSON, or migrates the legacy map when that fails, and then saves the result. A migrated profile
 * is therefore written as JSON, and the next start decodes it directly. load, save and update are
 * synchronized and reentrant, so update can call load and save inside one lock.
 */
package app.zalrotia;

import m5.l_2;

public final class SettingsRepository {

    private final SettingsStore store;
    private volatile SetupProfile cached;

    public SettingsRepository(SettingsStore settingsStore) {
        this.store = settingsStore;
    }

    public final synchronized SetupProfile load() {
        SetupProfile setupProfile = this.cached;
        if (setupProfile != null) {
            return setupProfile;
        }
        String read = this.store.read();
        SetupProfile decoded = SettingsJsonCodec.INSTANCE.decode(read);
        // without valid JSON the legacy settings map is migrated
        return save(decoded == null ? LegacySettingsMigrator.INSTANCE.migrate(this.store.readLegacyMap()) : decoded);
    }

    public final synchronized SetupProfile save(SetupProfile setupProfile) {
        // stored profiles always carry format version 3; the profile keeps whether it came from a newer version
        SetupProfile copy$default = SetupProfile.copy$default(setupProfile, SetupProfile.CURRENT_VERSION, false, null, null, null, null, null, 0, false, 510, null);
        this.cached = copy$default;
        this.store.writeJson(SettingsJsonCodec.INSTANCE.encode(copy$default));
        return copy$default;
    }

    public final SetupProfile get() {
        return load();
    }

    public final synchronized SetupProfile update(l_2 block) {
        return save((SetupProfile) block.i(load()));
    }
}
