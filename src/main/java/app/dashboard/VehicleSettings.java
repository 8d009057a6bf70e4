/*
 * Keeps the dashboard's settings in two stores behind one object. Car, region, adapter, units and
 * the completed flag belong to the active SetupProfile held by a SettingsRepository; each profile
 * setter passes a mapper through updateProfile, or through updateCar for the car part, which
 * returns a copy with one field replaced. Odometer and trip counters, gauge layouts, look, sound
 * and map options instead read and write single keys of the private "vehicle" SharedPreferences,
 * each with its own default. The Context constructor builds both stores and takes the map panel
 * default from the screen size, and the companion turns a tyre size string into a rolling
 * circumference.
 */
package app.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import app.zalrotia.AdapterPrefs;
import app.zalrotia.CarDetails;
import app.zalrotia.CarValidator;
import app.zalrotia.ProfileStore;
import app.zalrotia.RegionPrefs;
import app.zalrotia.SettingsRepository;
import app.zalrotia.SetupProfile;
import app.zalrotia.Units;

import com.calrato.e46dash.ui.ScreenSizing;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/** Car + App settings live in the profile model; trip odometers / reference fuel / gauge scales
 *  stay in their own prefs. */
public final class VehicleSettings {
    public static final Companion Companion = new Companion();
    public static final int $stable = 8;
    /**
     * Holds the per-key values; every setter on it uses apply(), so the in-memory value changes at
     * once and a getter called right after sees it, while the disk write happens later.
     */
    private final SharedPreferences prefs;
    /**
     * Owns the active profile; getters read profiles.get() fresh each time, so no profile state is
     * cached here.
     */
    private final SettingsRepository profiles;
    /** Default for the map panel until the user has set it; once stored, the persisted choice wins. */
    private final boolean mapPanelHiddenDefault;

    /**
     * Lets the stores and the map default be supplied directly rather than built from a Context.
     */
    public VehicleSettings(SharedPreferences prefs, SettingsRepository profiles, boolean mapPanelHiddenDefault) {
        this.prefs = prefs;
        this.profiles = profiles;
        this.mapPanelHiddenDefault = mapPanelHiddenDefault;
    }

    /**
     * Opens the "vehicle" preferences file and a repository over a new ProfileStore, and works out
     * the map default from this device's display metrics.
     */
    public VehicleSettings(Context context) {
        this(context.getSharedPreferences("vehicle", Context.MODE_PRIVATE),
                new SettingsRepository(new ProfileStore(context)),
                defaultMapPanelHidden(context.getResources().getDisplayMetrics()));
    }

    /**
     * Narrow screens start with the map panel hidden and wider ones with it shown, going by the
     * width and height in pixels and the density.
     */
    private static boolean defaultMapPanelHidden(DisplayMetrics displayMetrics) {
        return ScreenSizing.INSTANCE.classifyScreen(displayMetrics.widthPixels, displayMetrics.heightPixels,
                displayMetrics.density).isNarrow();
    }

    /**
     * Hands the mapper to the repository so it is applied to whatever profile is current there;
     * the cast only narrows the lambda argument to SetupProfile.
     */
    private void updateProfile(Function1<SetupProfile, SetupProfile> mapper) {
        profiles.update(p -> mapper.invoke((SetupProfile) p));
    }

    /**
     * Mask 507 keeps every SetupProfile field but the third, the car, which becomes the mapper's
     * result for the current car.
     */
    public void updateCar(Function1<CarDetails, CarDetails> mapper) {
        updateProfile(p -> SetupProfile.copy$default(p, 0, false, mapper.invoke(p.getCar()), null, null, null, null,
                0, false, 507, null));
    }

    /** Currently active profile. */
    public SetupProfile getCurrentProfile() {
        return profiles.get();
    }

    public SettingsRepository getProfiles() {
        return profiles;
    }

    /**
     * True only after completeProfile has saved the profile with its completed flag set.
     */
    public boolean getProfileEnabled() {
        return getCurrentProfile().isCompleted();
    }

    public Units getUnits() {
        return getCurrentProfile().getUnits();
    }

    /**
     * Saves a copy of the given profile, not the current one, with only the completed flag (mask
     * 509, the second field) set to true, and returns whatever the repository's save gives back.
     */
    public SetupProfile completeProfile(SetupProfile p) {
        return profiles.save(SetupProfile.copy$default(p, 0, true, null, null, null, null, null, 0, false, 509, null));
    }

    /**
     * Both counters default to 0 until a value is stored.
     */
    public long getOdometerOffsetM() {
        return prefs.getLong("odometerOffsetM", 0L);
    }

    public void setOdometerOffsetM(long value) {
        prefs.edit().putLong("odometerOffsetM", value).apply();
    }

    public boolean getHasOdometerSet() {
        return prefs.getBoolean("odometerSet", false);
    }

    public void setHasOdometerSet(boolean value) {
        prefs.edit().putBoolean("odometerSet", value).apply();
    }

    public long getAppMeters() {
        return prefs.getLong("appMeters", 0L);
    }

    public void setAppMeters(long value) {
        prefs.edit().putLong("appMeters", value).apply();
    }

    /**
     * Falls back to "WORDMARK" when the key is absent and also if getString still returns null.
     */
    public String getBootLogo() {
        String string = prefs.getString("bootLogo", "WORDMARK");
        if (string == null) {
            return "WORDMARK";
        }
        return string;
    }

    public void setBootLogo(String value) {
        prefs.edit().putString("bootLogo", value).apply();
    }

    public boolean getAutostart() {
        return prefs.getBoolean("autostart", false);
    }

    public void setAutostart(boolean value) {
        prefs.edit().putBoolean("autostart", value).apply();
    }

    public boolean getNeonCar05() {
        return prefs.getBoolean("neonCar05", true);
    }

    public void setNeonCar05(boolean value) {
        prefs.edit().putBoolean("neonCar05", value).apply();
    }

    /**
     * A profile with no currency reads as an empty string, never null.
     */
    public String getCurrency() {
        String s = getCurrentProfile().getRegion().getCurrency();
        return s == null ? "" : s;
    }

    /** A blank value clears the currency. */
    public void setCurrency(String value) {
        // Outer mask 479 replaces only the region. Inner mask 29 replaces only its second field,
        // the currency, so a blank value is stored as null.
        updateProfile(p -> SetupProfile.copy$default(p, 0, false, null, null, null,
                RegionPrefs.copy$default(p.getRegion(), null, !StringsKt.isBlank(value) ? value : null, null, null,
                        false, 29, null), null, 0, false, 479, null));
    }

    public String getLocation() {
        return getCurrentProfile().getRegion().getCountry();
    }

    public void setLocation(String value) {
        // Inner mask 30 replaces only the country.
        updateProfile(p -> SetupProfile.copy$default(p, 0, false, null, null, null,
                RegionPrefs.copy$default(p.getRegion(), value, null, null, null, false, 30, null), null, 0, false,
                479, null));
    }

    /**
     * Inner mask 23 on the region copy replaces only its fourth field, the fuel type.
     */
    public String getFuelType() {
        return getCurrentProfile().getRegion().getFuelType();
    }

    public void setFuelType(String value) {
        updateProfile(p -> SetupProfile.copy$default(p, 0, false, null, null, null,
                RegionPrefs.copy$default(p.getRegion(), null, null, null, value, false, 23, null), null, 0, false,
                479, null));
    }

    public boolean getLivePrice() {
        return getCurrentProfile().getRegion().getLivePrice();
    }

    /**
     * Inner mask 15 replaces only the fifth field, livePrice, keeping country, currency, price and
     * fuel type.
     */
    public void setLivePrice(boolean value) {
        updateProfile(p -> SetupProfile.copy$default(p, 0, false, null, null, null,
                RegionPrefs.copy$default(p.getRegion(), null, null, null, null, value, 15, null), null, 0, false,
                479, null));
    }

    /** 0 when it has never been set. */
    public long getFuelPriceFetchedAt() {
        return prefs.getLong("fuelPriceFetchedAt", 0L);
    }

    public void setFuelPriceFetchedAt(long value) {
        prefs.edit().putLong("fuelPriceFetchedAt", value).apply();
    }

    /**
     * requireNonNull throws if getString returns null, so callers always get a string, empty when
     * nothing is stored.
     */
    public String getFuelPriceNote() {
        String string = prefs.getString("fuelPriceNote", "");
        Objects.requireNonNull(string);
        return string;
    }

    public void setFuelPriceNote(String value) {
        prefs.edit().putString("fuelPriceNote", value).apply();
    }

    /**
     * -1 comes back until a reference has been stored, which keeps it apart from any stored
     * percentage of 0 or more.
     */
    public float getFuelReferencePct() {
        return prefs.getFloat("fuelReferencePct", -1.0F);
    }

    public void setFuelReferencePct(float value) {
        prefs.edit().putFloat("fuelReferencePct", value).apply();
    }

    public boolean getClassicNight() {
        return prefs.getBoolean("classicNight", false);
    }

    public void setClassicNight(boolean value) {
        prefs.edit().putBoolean("classicNight", value).apply();
    }

    /**
     * Spoken warnings and the chime both start enabled.
     */
    public boolean getSpeakWarnings() {
        return prefs.getBoolean("speakWarnings", true);
    }

    public void setSpeakWarnings(boolean value) {
        prefs.edit().putBoolean("speakWarnings", value).apply();
    }

    public boolean getWarningChime() {
        return prefs.getBoolean("warningChime", true);
    }

    public void setWarningChime(boolean value) {
        prefs.edit().putBoolean("warningChime", value).apply();
    }

    /** Configured tyre size; stored normalised when it can be parsed, else as typed. */
    public String getTyreSize() {
        return getCurrentProfile().getCar().getTyreSize();
    }

    /**
     * Mask 3967 replaces only the eighth CarDetails field, the tyre size. A null clears it, a size
     * the validator can parse is stored in its normalised form, and anything else is kept as
     * typed.
     */
    public void setTyreSize(String value) {
        updateCar(car -> {
            String size = value;
            if (value != null) {
                String normalized = CarValidator.INSTANCE.parseTyre(value);
                if (normalized != null) {
                    size = normalized;
                }
            } else {
                size = null;
            }
            return CarDetails.copy$default(car, null, null, null, null, null, false, null, size, null, null, null,
                    null, 3967, null);
        });
    }

    /** Circumference in metres parsed from the tyre size, or null when it doesn't parse. */
    public Float getProfileTyreCircumference() {
        // Gives null both when no tyre size is stored and when the stored text has no
        // width/aspect/rim pattern.
        String s = getTyreSize();
        if (s != null) {
            return Companion.parseTyreCircumference(s);
        }
        return null;
    }

    public Float getTankLitres() {
        return getCurrentProfile().getCar().getTankL();
    }

    public void setTankLitres(Float value) {
        // Mask 4031 replaces only tankL.
        updateCar(car -> CarDetails.copy$default(car, null, null, null, null, null, false, value, null, null, null,
                null, null, 4031, null));
    }

    public String getGearbox() {
        return getCurrentProfile().getCar().getGearbox();
    }

    /**
     * Joins the ratios with ", " and no prefix or suffix; limit -1 means nothing is cut off, so an
     * empty list gives "".
     */
    public String getGearRatios() {
        return CollectionsKt.joinToString(getCurrentProfile().getCar().getGearRatios(), ", ", "", "", -1, "...",
                null);
    }

    /** Comma-separated ratios; an unparsable value clears the list. */
    public void setGearRatios(String value) {
        // Mask 3583 replaces only the tenth field, the ratio list, so a failed parse stores an
        // empty list rather than keeping the old one.
        updateCar(car -> {
            List list = CarValidator.INSTANCE.parseRatios(value);
            return CarDetails.copy$default(car, null, null, null, null, null, false, null, null, null,
                    list == null ? CollectionsKt.emptyList() : list, null, null, 3583, null);
        });
    }

    /** The previous adapter address carries over only when the kind stays the same. */
    public void setAdapterKind(String value) {
        // Mask 447 replaces only the seventh SetupProfile field, the adapter. The inner mask 5
        // keeps the parsed kind and name and sets the address: the old address if the old and new
        // kinds are equal, else null.
        updateProfile(p -> {
            AdapterPrefs adapter = AdapterPrefs.parser.parse(value);
            return SetupProfile.copy$default(p, 0, false, null, null, null, null,
                    AdapterPrefs.copy$default(adapter, null,
                            Objects.equals(adapter.getKind(), p.getAdapter().getKind())
                                    ? p.getAdapter().getAddress() : null, null, 5, null), 0, false, 447, null);
        });
    }

    /**
     * Unlike setAdapterKind, this sets kind, address and name together with nothing carried over,
     * and returns the repository's result of the update.
     */
    public SetupProfile saveAdapter(String kind, String name, String address) {
        return profiles.update(p -> SetupProfile.copy$default((SetupProfile) p, 0, false, null, null, null, null,
                new AdapterPrefs(kind, address, name), 0, false, 447, null));
    }

    public String getAdapterName() {
        return getCurrentProfile().getAdapter().getName();
    }

    public boolean getCrashReports() {
        return prefs.getBoolean("crashReports", false);
    }

    public void setCrashReports(boolean value) {
        prefs.edit().putBoolean("crashReports", value).apply();
    }

    public Float getFuelPriceOverride() {
        return getCurrentProfile().getRegion().getFuelPrice();
    }

    /**
     * Inner mask 27 replaces only the third region field, the price, so a null value clears the
     * override.
     */
    public void setFuelPriceOverride(Float value) {
        updateProfile(p -> SetupProfile.copy$default(p, 0, false, null, null, null,
                RegionPrefs.copy$default(p.getRegion(), null, null, value, null, false, 27, null), null, 0, false,
                479, null));
    }

    public Float getFinalDrive() {
        return getCurrentProfile().getCar().getFinalDrive();
    }

    public void setFinalDrive(Float value) {
        // Mask 3839 replaces only finalDrive.
        updateCar(car -> CarDetails.copy$default(car, null, null, null, null, null, false, null, null, value, null,
                null, null, 3839, null));
    }

    /**
     * Both layouts are null until one has been stored.
     */
    public String getDriveGauges() {
        return prefs.getString("driveGauges", null);
    }

    public void setDriveGauges(String value) {
        prefs.edit().putString("driveGauges", value).apply();
    }

    public String getPanelGauges() {
        return prefs.getString("panelGauges", null);
    }

    public void setPanelGauges(String value) {
        prefs.edit().putString("panelGauges", value).apply();
    }

    public String getEngine() {
        return getCurrentProfile().getCar().getEngineId();
    }

    public String getGenerationId() {
        return getCurrentProfile().getCar().getGenerationId();
    }

    public Float getWeightKg() {
        return getCurrentProfile().getCar().getMassKg();
    }

    public void setWeightKg(Float value) {
        // Mask 3071 replaces only massKg.
        updateCar(car -> CarDetails.copy$default(car, null, null, null, null, null, false, null, null, null, null,
                value, null, 3071, null));
    }

    /** Stored per wheel under "tyre_" + wheel. */
    public String getTyreValue(String wheel) {
        return prefs.getString("tyre_" + wheel, null);
    }

    public void setTyreValue(String wheel, String value) {
        prefs.edit().putString("tyre_" + wheel, value).apply();
    }

    /**
     * Defaults to 220 kPa until a target is stored.
     */
    public float getTyreTargetKpa() {
        return prefs.getFloat("tyreTargetKpa", 220.0F);
    }

    public void setTyreTargetKpa(float value) {
        prefs.edit().putFloat("tyreTargetKpa", value).apply();
    }

    /**
     * As with the fuel price note, requireNonNull makes a null from getString throw instead of
     * being returned.
     */
    public String getCarView() {
        String string = prefs.getString("carView", "QUARTER");
        Objects.requireNonNull(string);
        return string;
    }

    public void setCarView(String value) {
        prefs.edit().putString("carView", value).apply();
    }

    public String getPaint() {
        String string = prefs.getString("paint", "Titansilber");
        Objects.requireNonNull(string);
        return string;
    }

    public void setPaint(String value) {
        prefs.edit().putString("paint", value).apply();
    }

    public String getDesign() {
        String string = prefs.getString("design", "NEON");
        if (string == null) {
            return "NEON";
        }
        return string;
    }

    public void setDesign(String value) {
        prefs.edit().putString("design", value).apply();
    }

    /**
     * Stored under the key "gearScale"; 1.0 comes back until a value is stored.
     */
    public float getLearntGearing() {
        return prefs.getFloat("gearScale", 1.0F);
    }

    public void setLearntGearing(float value) {
        prefs.edit().putFloat("gearScale", value).apply();
    }

    /**
     * Defaults to 605 until a value is stored.
     */
    public int getLightsOrangeNm() {
        return prefs.getInt("lightsOrangeNm", 605);
    }

    public void setLightsOrangeNm(int value) {
        prefs.edit().putInt("lightsOrangeNm", value).apply();
    }

    public boolean getMapBuildings3d() {
        return prefs.getBoolean("mapBuildings3d", false);
    }

    public void setMapBuildings3d(boolean value) {
        prefs.edit().putBoolean("mapBuildings3d", value).apply();
    }

    /**
     * The contains check tells a stored false apart from no choice at all. Only the latter falls
     * back to the screen-based default, so the false passed to getBoolean never applies.
     */
    public boolean getMapPanelHidden() {
        if (prefs.contains("mapPanelHidden")) {
            return prefs.getBoolean("mapPanelHidden", false);
        }
        return mapPanelHiddenDefault;
    }

    public void setMapPanelHidden(boolean value) {
        prefs.edit().putBoolean("mapPanelHidden", value).apply();
    }

    /** True once a map panel choice has been stored. */
    public boolean isMapPanelHiddenSet() {
        return prefs.contains("mapPanelHidden");
    }

    public String getMapThemePack() {
        String string = prefs.getString("mapThemePack", "bavarian_amber");
        if (string == null) {
            return "bavarian_amber";
        }
        return string;
    }

    public void setMapThemePack(String value) {
        prefs.edit().putString("mapThemePack", value).apply();
    }

    /**
     * 0 is returned until a limit is stored.
     */
    public int getSpeedLimitKmh() {
        return prefs.getInt("speedLimitKmh", 0);
    }

    public void setSpeedLimitKmh(int value) {
        prefs.edit().putInt("speedLimitKmh", value).apply();
    }

    /**
     * Stateless holder for static helpers, reached through the Companion field.
     */
    public static final class Companion {
        private Companion() {}

        /** Circumference in metres of a size such as "225/45 R17" (width/aspect, rim in inches), scaled by 0.97. */
        public Float parseTyreCircumference(String s) {
            // The pattern needs three digits, a slash, two digits, optional letters and then two
            // digits, with spaces allowed between them; the first match anywhere in the string is
            // used.
            MatchResult match = new Regex("(\\d{3})\\s*/\\s*(\\d{2})\\s*[A-Za-z]*\\s*(\\d{2})").find(s, 0);
            if (match == null) {
                return null;
            }
            List<String> groups = match.getDestructured().getMatch().getGroupValues();
            String width = groups.get(1);
            String aspect = groups.get(2);
            // Rim inches times 25.4 plus two sidewalls of width times aspect / 100 gives the
            // diameter in millimetres, which is divided by 1000, multiplied by pi and scaled. For
            // "225/45 R17": 431.8 + 202.5 = 634.3 mm, then 0.6343 m × pi ≈ 1.9927, and × 0.97 ≈
            // 1.933 m.
            return (Float.parseFloat(groups.get(3)) * 25.4F
                    + Float.parseFloat(width) * 2.0F * Float.parseFloat(aspect) / 100.0F) / 1000.0F * 3.1415927F * 0.97F;
        }
    }
}
