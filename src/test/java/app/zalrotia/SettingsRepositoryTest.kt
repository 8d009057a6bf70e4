/*
 * Checks that SettingsRepository stores a SetupProfile through ProfileStore and reads it back
 * unchanged, and that the legacy "vehicle" prefs are migrated into such a profile. Every step
 * builds a new repository and store, so each load reads what is in the prefs rather than an
 * earlier object's memory.
 */
package app.zalrotia

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.dashboard.VehicleSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The setup profile in the prefs as v3 JSON, and the older flat settings migrated into it. */
@RunWith(RobolectricTestRunner::class)
class SettingsRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aProfileSavedAndLoadedAgainIsEqual() {
        val profile = SetupProfile(
            3, true,
            CarDetails("E46", "E46/2", "330ci", "manual", "Blue coupe", true, 63f, "225/45R17", 3.07f,
                listOf(4.21f, 2.49f, 1.66f, 1.24f, 1f), 1430f, 6500f),
            Units(SpeedUnit.MPH, VolumeUnit.GALLONS_UK, TemperatureUnit.FAHRENHEIT), "en",
            RegionPrefs("NL", "EUR", 1.95f, "98", true), AdapterPrefs("bt", "00:11:22:33:44:55", "OBDII"), 1, false,
        )
        SettingsRepository(ProfileStore(context)).save(profile)
        assertEquals(profile, SettingsRepository(ProfileStore(context)).load())

        // A profile a newer version wrote keeps saying so after the load, which writes it back.
        val newer = SettingsJsonCodec.INSTANCE.encode(profile).replace("\"version\":3", "\"version\":4")
        ProfileStore(context).writeJson(newer)
        assertEquals(SettingsJsonCodec.INSTANCE.decode(newer), SettingsRepository(ProfileStore(context)).load())
    }

    @Test
    fun aLegacyMapMigratesIntoTheV3Profile() {
        // The current prefs share the legacy file: on their own they are no finished setup.
        VehicleSettings(context).autostart = true
        assertFalse(SettingsRepository(ProfileStore(context)).load().isCompleted)

        // The load above may have stored a profile; clearing it makes the next load migrate the
        // legacy values again.
        context.getSharedPreferences("profile", 0).edit().clear().commit()
        context.getSharedPreferences("vehicle", 0).edit()
            .putString("carGeneration", "E46").putString("carBody", "E46/4").putString("carEngine", "320d")
            .putString("carGearbox", "manual").putString("tankL", "63").putString("tyre", "205 / 55 16")
            .putFloat("final", 2.47f).putString("ratios", "4.21 2.49 1.66").putInt("massKg", 1450)
            .putString("fuelPrice", "1,85").putBoolean("fuelPriceLive", true).putString("fuelRegion", "be")
            .putString("fuelType", "98").putString("lastSource", "bt:00:11:22:33:44:55").commit()
        // The expected conversions are as follows. "205 / 55 16" becomes "205/55R16", "1,85"
        // becomes 1.85 and "be" becomes "BE". The int 1450 becomes a float and the space-separated
        // ratios a list of three. "bt:00:11:22:33:44:55" is split at its first colon. Fields the
        // map lacks stay null, and units take their defaults.
        val expected = SetupProfile(
            3, true,
            CarDetails("E46", "E46/4", "320d", "manual", null, false, 63f, "205/55R16", 2.47f,
                listOf(4.21f, 2.49f, 1.66f), 1450f, null),
            Units.defaults(), "en", RegionPrefs("BE", "EUR", 1.85f, "98", true),
            AdapterPrefs("bt", "00:11:22:33:44:55", null), 2, false,
        )
        assertEquals(expected, SettingsRepository(ProfileStore(context)).load())
        // The migrated profile is also written to the store, since its stored JSON decodes to the
        // same value.
        assertEquals(expected, SettingsJsonCodec.INSTANCE.decode(ProfileStore(context).read()))
    }
}
