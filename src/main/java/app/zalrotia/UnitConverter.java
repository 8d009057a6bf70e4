package app.zalrotia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Locale;

/**
 * Display-only conversion from the units the car reports to the units the user
 * asked for.
 *
 * Everything is taken in as kilometres, litres-per-100 km and degrees Celsius,
 * and a value the car never reported is carried through as null.
 */
public final class UnitConverter {

    private UnitConverter() {}

    public static final UnitConverter INSTANCE = new UnitConverter();
    /**
     * Dividing kilometres by this gives miles: 100 km / 1.609344 ≈ 62.14 mi.
     */
    private static final float MILES_PER_KM = 1.609344F;
    /**
     * Dividing litres by this gives UK gallons: 45.46 L / 4.54609 ≈ 10 gal.
     */
    private static final float GALLONS_PER_LITRE = 4.54609F;
    /**
     * For example, 6 L/100 km gives 282.481 / 6 ≈ 47.1 mpg.
     */
    private static final float MPG_IMPERIAL_NUMERATOR = 282.481F;

    /**
     * Celsius to Fahrenheit is ×9/5 + 32, so 20 °C gives 68 °F. Because the numerator is a float,
     * the int divisor still gives float division.
     */
    private static final float SCALE_CELSIUS = 9.0F;
    private static final int FIVE_CELSIUS = 5;

    /**
     * These are the same ten codes that getCurrencySymbol knows and that Country uses.
     */
    private static final List<Pair<String, String>> CURRENCIES = CollectionsKt.listOf(
            TuplesKt.to("EUR", "Euro"), TuplesKt.to("GBP", "Pound sterling"),
            TuplesKt.to("USD", "US dollar"), TuplesKt.to("CHF", "Swiss franc"),
            TuplesKt.to("PLN", "Polish złoty"), TuplesKt.to("CZK", "Czech koruna"),
            TuplesKt.to("SEK", "Swedish krona"), TuplesKt.to("NOK", "Norwegian krone"),
            TuplesKt.to("DKK", "Danish krone"), TuplesKt.to("HUF", "Hungarian forint"));

    @NonNull public String getSpeedUnit(@NonNull Units units) {
        return units.getSpeed().getShortLabel();
    }

    @NonNull public String getDistanceUnit(@NonNull Units units) {
        // Distance follows the speed setting, so mph means miles.
        return units.getSpeed() == SpeedUnit.MPH ? "mi" : "km";
    }

    @NonNull public String getTemperatureUnit(@NonNull Units units) {
        return units.getTemperature().getShortLabel();
    }

    @NonNull public String getVolumeUnit(@NonNull Units units) {
        return units.getVolume() == VolumeUnit.GALLONS_UK ? "gal" : "L";
    }

    /** Priced per this unit: gallon prices come in per gallon, not per litre. */
    @NonNull public String getFuelPriceSuffix(@NonNull Units units) {
        return units.getVolume() == VolumeUnit.GALLONS_UK ? "/gal" : "/L";
    }

    /** mpg for UK gallons, L/100 km otherwise. */
    @NonNull public String getConsumptionUnit(@NonNull Units units) {
        return units.getVolume() == VolumeUnit.GALLONS_UK ? "mpg" : "L/100 km";
    }

    /**
     * Returns the kilometres unchanged unless speed is set to mph.
     */
    @Nullable public Float toMiles(@Nullable Float kilometres, @NonNull Units units) {
        if (kilometres == null) return null;
        return units.getSpeed() == SpeedUnit.MPH
                ? Float.valueOf(kilometres / MILES_PER_KM)
                : kilometres;
    }

    /** Same as toMiles, for distances kept as doubles. */
    @Nullable public Double toDistance(@Nullable Double kilometres, @NonNull Units units) {
        if (kilometres == null) return null;
        return units.getSpeed() == SpeedUnit.MPH
                ? Double.valueOf(kilometres / MILES_PER_KM)
                : kilometres;
    }

    @Nullable public Float toFahrenheit(@Nullable Float celsius, @NonNull Units units) {
        if (celsius == null) return null;
        return units.getTemperature() == TemperatureUnit.FAHRENHEIT
                ? Float.valueOf(celsius * SCALE_CELSIUS / FIVE_CELSIUS + 32)
                : celsius;
    }

    @Nullable public Float toGallons(@Nullable Float litres, @NonNull Units units) {
        if (litres == null) return null;
        return units.getVolume() == VolumeUnit.GALLONS_UK
                ? Float.valueOf(litres / GALLONS_PER_LITRE)
                : litres;
    }

    /**
     * Inverse of toGallons: 10 gal × 4.54609 ≈ 45.46 L.
     */
    @Nullable public Float toLitres(@Nullable Float gallons, @NonNull Units units) {
        if (gallons == null) return null;
        return units.getVolume() == VolumeUnit.GALLONS_UK
                ? Float.valueOf(gallons * GALLONS_PER_LITRE)
                : gallons;
    }

    /**
     * Economy is reported as litres per 100 km, but mpg asks the question the
     * other way round, so it is 282.481 / that number — and it is Imperial,
     * because that is what an "mpg (UK)" readout means. Zero or less stays null.
     */
    @Nullable public Float toLitresPer100Km(@Nullable Float litresPer100Km, @NonNull Units units) {
        if (litresPer100Km == null) return null;
        if (units.getVolume() != VolumeUnit.GALLONS_UK) return litresPer100Km;
        // Guards the division. Zero would give infinity, and a negative figure would give a
        // negative mpg.
        if (litresPer100Km > 0.0F) {
            return Float.valueOf(MPG_IMPERIAL_NUMERATOR / litresPer100Km);
        }
        return null;
    }

    /** Symbol for a currency code; an unknown code is shown upper-cased. */
    @NonNull public String getCurrencySymbol(@NonNull String code) {
        // The ROOT locale keeps the upper-casing independent of the device language.
        String upperCase = code.toUpperCase(Locale.ROOT);
        switch (upperCase) {
            // An empty code gives an empty symbol.
            case "":
                return "";
            case "CHF":
                return "CHF";
            case "CZK":
                return "Kč";
            // DKK, NOK and SEK all show "kr", so the symbol alone does not tell them apart.
            case "DKK":
                return "kr";
            case "EUR":
                return "€";
            case "GBP":
                return "£";
            case "HUF":
                return "Ft";
            case "NOK":
                return "kr";
            case "PLN":
                return "zł";
            case "SEK":
                return "kr";
            case "USD":
                return "$";
        }
        return code.toUpperCase(Locale.ROOT);
    }

    @NonNull public List<Pair<String, String>> getCurrencies() {
        return CURRENCIES;
    }
}
