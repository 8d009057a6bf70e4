/*
 * Converts a SetupProfile to and from a JSON document with top-level version, completed, language
 * and phoneWorkMode fields and nested car, units, region and adapter objects. decode is lenient:
 * it returns null only when the root text is unusable. Otherwise it checks each field on its own
 * and drops out-of-range numbers and unknown codes to null or defaults. encode writes every field,
 * with absent values as explicit JSON null, and always stamps the current version. Only encode
 * uses putNullable; the other private helpers serve decode.
 */
package app.zalrotia;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.text.StringsKt;

public final class SettingsJsonCodec {

    public static final SettingsJsonCodec INSTANCE = new SettingsJsonCodec();

    private SettingsJsonCodec() {
    }

    private final Float optFloatInRange(JSONObject jSONObject, String str, double d, double d2) {
        // NaN is the fallback optDouble returns for a missing key or a value it cannot read as a
        // number, so here it stands for absent. The bounds are inclusive, so a redline of 9000 is
        // kept and 9000.5 gives null.
        double optDouble = jSONObject.optDouble(str, Double.NaN);
        if (Double.isNaN(optDouble)) {
            return null;
        }
        if (optDouble < d) {
            return null;
        }
        return optDouble > d2 ? null : Float.valueOf((float) optDouble);
    }

    private final JSONObject putNullable(JSONObject jSONObject, String str, Object obj) throws JSONException {
        // JSONObject.put with a null value removes the key, so JSONObject.NULL is written instead
        // to keep the key present with an explicit null.
        return jSONObject.put(str, obj == null ? JSONObject.NULL : obj);
    }

    /**
     * Bad entries are skipped one by one and the rest kept, so [3.5, 9.0, 2.1] reads as [3.5,
     * 2.1]. CarValidator.parseRatios instead rejects the whole list. A missing array gives
     * emptyList(), never null.
     */
    private final List readRatios(JSONObject jSONObject) {
        // optJSONArray gives null both for a missing key and for a non-array value, so "ratios":
        // "4.1" also reads as an empty list.
        JSONArray optJSONArray = jSONObject.optJSONArray("ratios");
        if (optJSONArray == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList arrayList = new ArrayList(optJSONArray.length());
        int length = optJSONArray.length();
        for (int i = 0; i < length; i++) {
            double optDouble = optJSONArray.optDouble(i, Double.NaN);
            if (!Double.isNaN(optDouble) && 0.3d <= optDouble && optDouble <= 8.0d) {
                arrayList.add(Float.valueOf((float) optDouble));
            }
        }
        return arrayList;
    }

    /**
     * A missing key, JSON null, and a value empty after trim all give null. Non-string values go
     * through toString, so the number 205 becomes "205".
     */
    private final String optTrimmedString(JSONObject jSONObject, String str) {
        // opt returns null for a missing key but JSONObject.NULL for an explicit null, so both
        // checks are needed.
        Object opt = jSONObject.opt(str);
        if (opt == null) {
            return null;
        }
        if (Intrinsics.areEqual(opt, JSONObject.NULL)) {
            return null;
        }
        String obj = StringsKt.trim(opt.toString()).toString();
        if (obj.length() <= 0) {
            return null;
        }
        return obj;
    }

    /**
     * Returns null only for null input, input that isBlank accepts, or text that is not a JSON
     * object; the repository then falls back to the legacy map.
     */
    public final SetupProfile decode(String str) {
        if (str == null || StringsKt.isBlank(str)) {
            return null;
        }
        JSONObject root;
        try {
            root = new JSONObject(str);
        } catch (JSONException unused) {
            return null;
        }
        // A missing version counts as current; the value is used only at the end, to flag a
        // profile written by a newer format.
        int optInt = root.optInt("version", SetupProfile.CURRENT_VERSION);
        JSONObject carJson = root.optJSONObject("car");
        JSONObject unitsJson = root.optJSONObject("units");
        JSONObject regionJson = root.optJSONObject("region");
        JSONObject adapterJson = root.optJSONObject("adapter");
        boolean optBoolean = root.optBoolean("completed", false);
        // The language is read as trimmed text and passed through Language.fromCode, which
        // receives null when the key is missing; the profile stores the code it returns.
        String code = Language.Companion.fromCode(optTrimmedString(root, "language")).getCode();
        int optInt2 = root.optInt("phoneWorkMode", 2);
        // The range is checked inclusive at both ends through getFirst and getLast.
        IntProgression workModeRange = SetupProfile.Companion.getVersionRange();
        // work modes outside the allowed range fall back to 2
        Integer workMode = (optInt2 > workModeRange.getLast() || workModeRange.getFirst() > optInt2) ? null : Integer.valueOf(optInt2);
        int intValue = workMode != null ? workMode.intValue() : 2;
        // A missing car object gives an all-null car with rightHandDrive false and no ratios.
        // Within an object each field is checked alone, so one bad value such as tankL 300 clears
        // only that field.
        CarDetails carDetails = new CarDetails(
                carJson != null ? optTrimmedString(carJson, "generationId") : null,
                carJson != null ? optTrimmedString(carJson, "bodyCode") : null,
                carJson != null ? optTrimmedString(carJson, "engineId") : null,
                carJson != null ? optTrimmedString(carJson, "gearbox") : null,
                carJson != null ? optTrimmedString(carJson, "customName") : null,
                carJson != null ? carJson.optBoolean("rightHandDrive", false) : false,
                carJson != null ? optFloatInRange(carJson, "tankL", 20.0d, 150.0d) : null,
                carJson != null ? optTrimmedString(carJson, "tyre") : null,
                carJson != null ? optFloatInRange(carJson, "finalDrive", 1.5d, 6.0d) : null,
                carJson != null ? readRatios(carJson) : CollectionsKt.emptyList(),
                carJson != null ? optFloatInRange(carJson, "massKg", 500.0d, 4000.0d) : null,
                carJson != null ? optFloatInRange(carJson, "redline", 2000.0d, 9000.0d) : null);
        // Each unit id goes through its fromId, which receives null when the units object or key
        // is missing, so the defaults are whatever fromId returns for null.
        Units units = new Units(
                SpeedUnit.Companion.fromId(unitsJson != null ? optTrimmedString(unitsJson, "speed") : null),
                VolumeUnit.Companion.fromId(unitsJson != null ? optTrimmedString(unitsJson, "volume") : null),
                TemperatureUnit.Companion.fromId(unitsJson != null ? optTrimmedString(unitsJson, "temperature") : null));
        String country = null;
        if (regionJson != null) {
            String countryRaw = optTrimmedString(regionJson, "country");
            if (countryRaw != null) {
                country = countryRaw.toUpperCase(Locale.ROOT);
                // unknown country codes are dropped
                if (Country.Companion.findByCode(country) == null) {
                    country = null;
                }
            }
        }
        String str2 = "EUR";
        if (regionJson != null) {
            String str3 = optTrimmedString(regionJson, "currency");
            // Currency is only trimmed and upper-cased, not looked up, so "usd" becomes "USD". A
            // missing region or currency gives EUR.
            if (str3 != null) {
                str3 = str3.toUpperCase(Locale.ROOT);
            } else {
                str3 = null;
            }
            if (str3 != null) {
                str2 = str3;
            }
        }
        Float valueOf = regionJson != null ? optFloatInRange(regionJson, "fuelPrice", 0.3d, 5.0d) : null;
        String fuelType = regionJson != null ? optTrimmedString(regionJson, "fuelType") : null;
        // fuelType is kept as any non-empty text, unlike LegacySettingsMigrator, which accepts
        // only E10 or 98; missing text gives E10.
        if (fuelType == null) {
            fuelType = "E10";
        }
        RegionPrefs regionPrefs = new RegionPrefs(
                country, str2, valueOf, fuelType,
                regionJson != null ? regionJson.optBoolean("live", false) : false);
        String kind = adapterJson != null ? optTrimmedString(adapterJson, "kind") : null;
        // only the known adapter kinds are kept, anything else becomes "none"
        if (kind != null) {
            // The hash comparisons only choose which equals test runs. The equals tests are
            // case-sensitive, so "USB" ends as none, as does a missing adapter object.
            int hashCode = kind.hashCode();
            if (hashCode != 3154) {
                if (hashCode != 116100) {
                    if (hashCode != 3079651 || !kind.equals("demo")) {
                        kind = "none";
                    }
                } else if (!kind.equals("usb")) {
                    kind = "none";
                }
            } else if (!kind.equals("bt")) {
                kind = "none";
            }
        } else {
            kind = "none";
        }
        String address = adapterJson != null ? optTrimmedString(adapterJson, "address") : null;
        String name = adapterJson != null ? optTrimmedString(adapterJson, "name") : null;
        AdapterPrefs adapterPrefs = new AdapterPrefs(kind, address, name);
        // The profile always carries CURRENT_VERSION. The last argument is true only when the
        // stored version is higher, for example one above CURRENT_VERSION.
        return new SetupProfile(SetupProfile.CURRENT_VERSION, optBoolean, carDetails, units, code, regionPrefs, adapterPrefs, intValue, optInt > SetupProfile.CURRENT_VERSION);
    }

    public final String encode(SetupProfile setupProfile) {
        try {
            JSONObject jSONObject = new JSONObject();
            // The current version is written whatever version the profile holds;
            // SettingsRepository.save has already set it on its copy.
            jSONObject.put("version", SetupProfile.CURRENT_VERSION);
            jSONObject.put("completed", setupProfile.isCompleted());
            jSONObject.put("language", setupProfile.getLanguage());
            jSONObject.put("phoneWorkMode", setupProfile.getPhoneWorkMode());
            JSONObject jSONObject2 = new JSONObject();
            putNullable(jSONObject2, "generationId", setupProfile.getCar().getGenerationId());
            putNullable(jSONObject2, "bodyCode", setupProfile.getCar().getBodyCode());
            putNullable(jSONObject2, "engineId", setupProfile.getCar().getEngineId());
            putNullable(jSONObject2, "gearbox", setupProfile.getCar().getGearbox());
            putNullable(jSONObject2, "customName", setupProfile.getCar().getCustomName());
            jSONObject2.put("rightHandDrive", setupProfile.getCar().isRightHandDrive());
            Float tankL = setupProfile.getCar().getTankL();
            Double d = null;
            // Floats are widened to double before storing, so 3.46f is written as the double
            // 3.4600000381469727. decode reads that back and narrows it to the same 3.46f.
            putNullable(jSONObject2, "tankL", tankL != null ? Double.valueOf(tankL.floatValue()) : null);
            putNullable(jSONObject2, "tyre", setupProfile.getCar().getTyreSize());
            Float finalDrive = setupProfile.getCar().getFinalDrive();
            putNullable(jSONObject2, "finalDrive", finalDrive != null ? Double.valueOf(finalDrive.floatValue()) : null);
            JSONArray jSONArray = new JSONArray();
            for (Object number : setupProfile.getCar().getGearRatios()) {
                // Each ratio goes in, in list order, as a float widened to double; decode later
                // drops any entry outside 0.3 to 8 one by one.
                jSONArray.put(((Number) number).floatValue());
            }
            a5.y_2 unit = a5.y_2.a;
            jSONObject2.put("ratios", jSONArray);
            Float massKg = setupProfile.getCar().getMassKg();
            putNullable(jSONObject2, "massKg", massKg != null ? Double.valueOf(massKg.floatValue()) : null);
            Float redlineRpm = setupProfile.getCar().getRedlineRpm();
            Double valueOf;
            if (redlineRpm != null) {
                valueOf = Double.valueOf(redlineRpm.floatValue());
            } else {
                valueOf = null;
            }
            putNullable(jSONObject2, "redline", valueOf);
            jSONObject.put("car", jSONObject2);
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("speed", setupProfile.getUnits().getSpeed().getId());
            jSONObject3.put("volume", setupProfile.getUnits().getVolume().getId());
            jSONObject3.put("temperature", setupProfile.getUnits().getTemperature().getId());
            jSONObject.put("units", jSONObject3);
            JSONObject jSONObject4 = new JSONObject();
            putNullable(jSONObject4, "country", setupProfile.getRegion().getCountry());
            // currency, fuelType and kind are put directly without putNullable. A null in any of
            // them would remove the key, and decode would then fall back to EUR, E10 or none.
            jSONObject4.put("currency", setupProfile.getRegion().getCurrency());
            Float fuelPrice = setupProfile.getRegion().getFuelPrice();
            if (fuelPrice != null) {
                d = Double.valueOf(fuelPrice.floatValue());
            }
            putNullable(jSONObject4, "fuelPrice", d);
            jSONObject4.put("fuelType", setupProfile.getRegion().getFuelType());
            jSONObject4.put("live", setupProfile.getRegion().getLivePrice());
            jSONObject.put("region", jSONObject4);
            JSONObject jSONObject5 = new JSONObject();
            jSONObject5.put("kind", setupProfile.getAdapter().getKind());
            putNullable(jSONObject5, "address", setupProfile.getAdapter().getAddress());
            putNullable(jSONObject5, "name", setupProfile.getAdapter().getName());
            jSONObject.put("adapter", jSONObject5);
            return jSONObject.toString();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows the checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
