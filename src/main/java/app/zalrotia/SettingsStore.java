/*
 * Storage SettingsRepository reads JSON from, writes JSON to, and migrates from.
 */
package app.zalrotia;

import java.util.Map;

public interface SettingsStore {

    Map readLegacyMap();

    String read();

    void writeJson(String str);
}
