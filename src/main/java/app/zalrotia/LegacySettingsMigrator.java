/*
 * Converts the flat legacy settings map into a SetupProfile in one pass of migrate. Each key is
 * read through a tolerant reader (readString, readNonBlank, readBoolean or readFloatInRange).
 * These accept strings or typed values and turn anything unusable into null. CarValidator supplies
 * the number parsing, tyre normalising and ratio checks, and missing or rejected values fall back
 * to fixed defaults such as EUR and E10. SettingsRepository calls migrate only when the stored
 * JSON does not decode.
 */
package app.zalrotia;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LegacySettingsMigrator {

    public static final LegacySettingsMigrator INSTANCE = new LegacySettingsMigrator();

    // keys of the legacy settings map
    private static final List LEGACY_KEYS = CollectionsKt.listOf(new String[]{
            "carGeneration", "carBody", "carEngine", "carGearbox", "tankL", "tyre", "final",
            "ratios", "massKg", "fuelPrice", "fuelPriceLive", "fuelRegion", "fuelType", "lastSource"
    });

    private LegacySettingsMigrator() {
    }

    /**
     * Accepts a Boolean, or a String passed through toBooleanStrictOrNull; any other type gives null.
     */
    private final Boolean readBoolean(Map map, String str) {
        Object obj = map.get(str);
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        if (obj instanceof String) {
            return StringsKt.toBooleanStrictOrNull((String) obj);
        }
        return null;
    }

    /**
     * Numbers are used directly and strings go through CarValidator.parseNumber; either way the
     * bounds are inclusive. With bounds 20 to 150, "45,5" gives 45.5f and 200 gives null, and any
     * other type gives null.
     */
    private final Float readFloatInRange(Map map, String str, double d, double d2) {
        Object obj = map.get(str);
        Double d3 = null;
        if (obj instanceof Number) {
            d3 = Double.valueOf(((Number) obj).doubleValue());
        } else if (obj instanceof String) {
            d3 = CarValidator.INSTANCE.parseNumber((String) obj);
        }
        if (d3 != null) {
            double doubleValue = d3.doubleValue();
            if (d <= doubleValue && doubleValue <= d2) {
                return Float.valueOf((float) d3.doubleValue());
            }
        }
        return null;
    }

    /**
     * Only String values are passed through trim and rejected when empty; other types are
     * returned as their toString.
     */
    private final String readString(Map map, String str) {
        String obj;
        Object obj2 = map.get(str);
        if (obj2 == null) {
            return null;
        }
        if (obj2 instanceof String) {
            obj = StringsKt.trim((String) obj2).toString();
            if (obj.length() <= 0) {
                return null;
            }
        } else {
            obj = obj2.toString();
        }
        return obj;
    }

    private final String readNonBlank(Map map, String str) {
        String value = readString(map, str);
        // Besides blank text, the literal string "null" is treated as absent, as is a non-string
        // value whose toString is "null".
        if (value == null || StringsKt.isBlank(value) || Intrinsics.areEqual(value, "null")) {
            return null;
        }
        return value;
    }

    public final SetupProfile migrate(Map map) {
        RegionPrefs regionPrefs;
        // Presence is tested on the raw map before readNonBlank runs, so a stored blank generation
        // still counts as present and keeps the default car from being applied.
        boolean hasGeneration = map.get("carGeneration") != null;
        // car data without a stored generation belongs to the former built-in default car
        boolean useDefaultCar = !hasGeneration && (map.get("lastSource") != null || map.get("ratios") != null);
        String generation = readNonBlank(map, "carGeneration");
        String body = readNonBlank(map, "carBody");
        String engine = readNonBlank(map, "carEngine");
        String gearbox = readNonBlank(map, "carGearbox");
        Float tankL = readFloatInRange(map, "tankL", 20.0d, 150.0d);
        String tyre = readString(map, "tyre");
        String str = null;
        if (tyre != null) {
            CarValidator carValidator = CarValidator.INSTANCE;
            String parseTyre = carValidator.parseTyre(tyre);
            // A tyre that parseTyre cannot read is kept as the trimmed legacy text rather than
            // dropped. A readable one is rewritten, so "195/65 15" becomes "195/65R15".
            if (parseTyre == null) {
                parseTyre = tyre;
            }
            tyre = parseTyre;
        } else {
            tyre = null;
        }
        Float finalDrive = readFloatInRange(map, "final", 1.5d, 6.0d);
        CarValidator carValidator2 = CarValidator.INSTANCE;
        String ratiosText = readString(map, "ratios");
        List parseRatios = ratiosText != null ? carValidator2.parseRatios(ratiosText) : null;
        // A null from parseRatios (too many or invalid ratios) and a missing key both end up as an
        // empty list.
        if (parseRatios == null) {
            parseRatios = CollectionsKt.emptyList();
        }
        CarDetails carDetails = new CarDetails(
                generation, body, engine, gearbox, null, false, tankL, tyre, finalDrive, parseRatios, readFloatInRange(map, "massKg", 500.0d, 4000.0d), null, 2096, null);
        if (useDefaultCar) {
            carDetails = CarDetails.copy$default(carDetails, "E46", "E46/4", "318i-n42b20-2001-105", "auto", null, false, null, null, null, null, null, null, 4080, null);
        }
        Units units = Units.Companion.defaults();
        String fuelRegion = readString(map, "fuelRegion");
        Country.Companion countries = Country.Companion;
        if (fuelRegion != null) {
            // Locale.ROOT keeps the upper-casing independent of the device locale, so "de" becomes
            // "DE" before the lookup.
            str = fuelRegion.toUpperCase(Locale.ROOT);
            // unknown country codes are dropped
            if (countries.findByCode(str) == null) {
                str = null;
            }
        }
        Country b = countries.findByCode(str);
        String currency = b != null ? b.getCurrency() : null;
        // Without a known country the currency defaults to EUR.
        if (currency == null) {
            currency = "EUR";
        }
        Float fuelPrice = readFloatInRange(map, "fuelPrice", 0.3d, 5.0d);
        String fuelType = readString(map, "fuelType");
        String str2 = "E10";
        if (fuelType != null) {
            // Only the exact strings E10 and 98 survive; any other value, including "e10", falls
            // back to E10.
            if (!Intrinsics.areEqual(fuelType, "E10")) {
                fuelType = Intrinsics.areEqual(fuelType, "98") ? fuelType : null;
            }
            if (fuelType != null) {
                str2 = fuelType;
            }
        }
        Boolean live = readBoolean(map, "fuelPriceLive");
        boolean booleanValue = live != null ? live.booleanValue() : false;
        // The live flag is kept only when the stored flag is true, the country is known and that
        // country reports isLiveFuel. A missing or unparseable flag gives false.
        if (booleanValue) {
            Country b2 = countries.findByCode(str);
            regionPrefs = new RegionPrefs(str, currency, fuelPrice, str2, b2 != null && b2.isLiveFuel());
        } else {
            // Mask 16 makes the mask constructor default only livePrice, to false, and pass the
            // other four values through.
            regionPrefs = new RegionPrefs(str, currency, fuelPrice, str2, false, 16, null);
        }
        // The profile counts as completed whenever the legacy map has any legacy key (the same file
        // holds the current prefs). Language is always English and the phone work mode is always 2.
        return new SetupProfile(0, !Collections.disjoint(map.keySet(), LEGACY_KEYS), carDetails, units, Language.ENGLISH.getCode(), regionPrefs, AdapterPrefs.parser.parse(readString(map, "lastSource")), 2, false, 257, null);
    }
}
