/*
 * Turns live car and trip data into the text shown on each dashboard gauge, and stores the user's
 * gauge order. parseGaugeOrder and joinNames convert between a comma separated name string and a
 * four-entry Metric list, with the two default rows as fallbacks. buildReading switches on the
 * Metric and reads the matching CarState or TripState values. It converts them for the chosen
 * Units through UnitConverter and formats them with the private helpers, which print "--" for
 * absent values. buildReadingWithDefaults fills in omitted trailing arguments before delegating to
 * buildReading.
 */
package app.dashboard;

import app.zalrotia.UnitConverter;
import app.zalrotia.Units;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

// The dashboard's gauge maths, kept out of the screen.
//
// Each gauge is a Metric, and buildReading turns it into the value, unit, note and tone shown
// on its face. Readings built with the mask 8 leave the tone at Reading's own default.
public final class GaugeFormatter {
    /**
     * Single shared instance; the constructor is private, so callers always go through this field.
     */
    public static final GaugeFormatter INSTANCE = new GaugeFormatter();

    // The default gauges for the first row and for the second.
    private static final List<Metric> primaryGauges = CollectionsKt.listOf(Metric.COOLANT, Metric.FUEL, Metric.CONSUMPTION, Metric.BATTERY);
    /**
     * Both rows share BATTERY and FUEL; parseGaugeOrder reads positions 0 to 3 of whichever list
     * is passed as the fallback.
     */
    private static final List<Metric> secondaryGauges = CollectionsKt.listOf(Metric.BATTERY, Metric.FUEL, Metric.OIL, Metric.OUTSIDE);


    private GaugeFormatter() {}


    public final List<Metric> getPrimaryGauges() {
        return primaryGauges;
    }


    public final List<Metric> getSecondaryGauges() {
        return secondaryGauges;
    }


    // Reads the four gauge positions out of a comma separated string of Metric names, first
    // position first. Anything missing or unrecognised falls back to the given default.
    public final List<Metric> parseGaugeOrder(String raw, List<Metric> fallback) {
        // Kotlin split with ignoreCase false and limit 0 keeps every piece, including empty ones,
        // so "FUEL,,OIL" yields three names with an empty middle one.
        List<String> names = raw != null ? StringsKt.split(raw, new char[]{','}, false, 0) : null;
        if (names == null) names = CollectionsKt.emptyList();
        List<Metric> order = new ArrayList<>(4);
        // Exactly four positions are filled whatever the input length: names past the fourth are
        // dropped, and the fallback must hold at least four entries or a missing position throws.
        for (int i = 0; i < 4; i++) {
            String name = CollectionsKt.getOrNull(names, i);
            Metric g = null;
            for (Metric m : Metric.getEntries()) {
                // Matching is exact and case sensitive with no trimming, so " OIL" or "oil" fall
                // back. Example: "FUEL,,OIL" gives FUEL, fallback[1], OIL, fallback[3].
                if (m.name().equals(name)) { g = m; break; }
            }
            order.add(g != null ? g : fallback.get(i));
        }
        return order;
    }


    // Joins the Metric names into the stored order format, for the function above.
    public final String joinNames(List<? extends Metric> list) {
        // Limit -1 means no truncation, and there is no prefix or postfix, so the output is the
        // bare comma separated names that parseGaugeOrder reads back.
        return CollectionsKt.joinToString(list, ",", "", "", -1, "...", it -> gaugeName(it));
    }


    // A gauge colour is a property of the value rather than the position, so it survives a
    // move between rows. Nothing goes red just because a reading is missing. All the numbers
    // are in Celsius and litres at this point, and are converted only as they are shown.
    public final Reading buildReading(Metric g, CarState s, TripState trip, Float fuelPrice, Double odometerKm,
                               LowestTyre tyre, Units units, String currency, Float fuelTankL) {
        Float rpm = s.getRpm();
        // A missing rpm counts as 0, so the engine is treated as off; only the BATTERY note and
        // tone use this flag.
        boolean engineOn = (rpm != null ? rpm.floatValue() : 0.0f) > 400.0f;
        String dash = "--";
        switch (g) {
            case RPM: {
                String str = "--";
                Number rpm2 = s.getRpm();
                if (rpm2 != null) {
                    // The float is truncated, not rounded, and the US locale groups thousands with
                    // commas: 2450.9 becomes "2,450".
                    Object[] objArr = {Integer.valueOf((int) rpm2.floatValue())};
                    Locale locale = Locale.US;
                    str = String.format(locale, "%,d", Arrays.copyOf(objArr, objArr.length));
                }
                return new Reading(str, "rpm", null, null, 8, null);
            }

            case COOLANT: {
                Float e = s.getCoolantC();
                AlertLevel tone;
                if (e != null) {
                    float f2 = e.floatValue();
                    // Limits are strict: 108.0 exactly is NORMAL, 108.1 is WARNING. The note built
                    // at the return uses the same limits, so tone and note agree.
                    if (f2 > 108.0f) {
                        tone = AlertLevel.WARNING;
                    } else if (f2 < 60.0f) {
                        tone = AlertLevel.COLD;
                    } else {
                        tone = AlertLevel.NORMAL;
                    }
                } else {
                    tone = AlertLevel.NORMAL;
                }
                String formatTemperature = formatTemperature(e, units);
                String unitLabel = UnitConverter.INSTANCE.getTemperatureUnit(units);
                // A missing temperature gets no note and NORMAL tone.
                return new Reading(formatTemperature, unitLabel, e != null ? e.floatValue() > 108.0f ? "Too hot – ease off" : e.floatValue() < 60.0f ? "Warming up – go easy" : null : null, tone);
            }

            case THROTTLE: {
                Float pct = s.getThrottlePct();
                // "Kick-down" appears only above 80 percent; a missing value counts as 0, so it
                // gets no note.
                return new Reading(formatFloat(pct, 0), "%", (pct != null ? pct.floatValue() : 0.0f) > 80.0f ? "Kick-down" : null, null, 8, null);
            }

            case LOAD: {
                return new Reading(formatFloat(s.getLoadPct(), 0), "%", null, null, 8, null);
            }

            case AIR_FLOW: {
                return new Reading(formatFloat(s.getMafGs(), 1), "g/s", null, null, 8, null);
            }

            case TIMING: {
                return new Reading(formatFloat(s.getTimingDeg(), 1), "°", null, null, 8, null);
            }

            case FUEL_TRIM: {
                Float pct2 = s.getLtftPct();
                // Flagged when long-term trim exceeds 10 percent in either direction, so -12.3
                // gives CAUTION and the air-leak note.
                boolean z = pct2 != null && Math.abs(pct2.floatValue()) > 10.0f;
                String str2 = dash;
                if (pct2 != null) {
                    float value = pct2.floatValue();
                    String formatFloat = formatFloat(Float.valueOf(value), 1);
                    // Only positive values get a "+". Negative values keep the minus from
                    // formatting and zero stays unsigned, so 4.0 shows "+4.0" and -12.3 shows
                    // "-12.3".
                    str2 = (value > 0.0f ? "+" : "") + formatFloat;
                    if (str2 == null) {
                        str2 = dash;
                    }
                }
                return new Reading(str2, "%", z ? "check for an air leak" : "long-term", z ? AlertLevel.CAUTION : AlertLevel.NORMAL);
            }

            case SLIP: {
                String slip = formatFloat(s.getTcSlipPct(), 0);
                Boolean locked = s.getTcLocked();
                String note = null;
                // Boolean.equals on the nullable value avoids unboxing null; an unknown lock state
                // leaves the note null.
                if (Boolean.TRUE.equals(locked)) {
                    note = "converter locked";
                } else if (Boolean.FALSE.equals(locked)) {
                    note = "converter open";
                } else if (locked != null) {
                    throw new NoWhenBranchMatchedException();
                }
                return new Reading(slip, "%", note, null, 8, null);
            }

            case FUEL: {
                Float fuelPct = s.getFuelLevelPct();
                // Litres left are the percentage times the tank size: 25 percent of a 60 L tank is
                // 15 L. Without a tank size the note asks for one; without a level there is no
                // note.
                Float litres = (fuelPct == null || fuelTankL == null) ? null : Float.valueOf((fuelPct.floatValue() / 100.0f) * fuelTankL.floatValue());
                String str3 = fuelPct == null ? null : litres == null ? "tank size not set"
                        : "about " + formatVolume(litres, units) + " " + UnitConverter.INSTANCE.getVolumeUnit(units);
                // CAUTION below 12 percent; a missing level stays NORMAL.
                return new Reading(formatFloat(fuelPct, 0), "%", str3, (fuelPct != null && fuelPct.floatValue() < 12.0f) ? AlertLevel.CAUTION : AlertLevel.NORMAL);
            }

            case RANGE: {
                Float fuelPct2 = s.getFuelLevelPct();
                Double tripMpg = trip.averageLPer100();
                // The trip average is clamped to 4 to 25 L/100 km, with 9 used when there is none,
                // so an early average of 30 is treated as 25.
                float per100 = RangesKt.coerceIn(tripMpg != null ? (float) tripMpg.doubleValue() : 9.0f, 4.0f, 25.0f);
                UnitConverter unitConverter = UnitConverter.INSTANCE;
                String distanceUnit = unitConverter.getDistanceUnit(units);
                // The tank check comes first, so with no tank size the note asks for it even when
                // the level is also missing.
                if (fuelTankL == null) {
                    return new Reading("--", distanceUnit, "tank size not set", null, 8, null);
                }
                if (fuelPct2 == null) {
                    return new Reading("--", distanceUnit, null, null, 8, null);
                }
                // Remaining litres divided by litres per 100 km: 50 percent of 60 L at 9 L/100 km
                // is 30 / 9 × 100 ≈ 333.3 km.
                double km = (((fuelPct2.floatValue() / 100.0f) * fuelTankL.floatValue()) / per100) * 100.0f;
                Double miles = unitConverter.toDistance(km, units);
                // The distance is floored to a multiple of ten, so 333.3 becomes 330; a null
                // conversion shows 0.
                int rounded = ((int) ((miles != null ? miles.doubleValue() : 0.0d) / 10.0d)) * 10;
                // The note says which consumption the range assumes: the trip's own, or the fixed
                // 9 L/100 km shown in the chosen units.
                String str4 = trip.averageLPer100() != null ? "at this trip's consumption"
                        : "at " + formatRate(Float.valueOf(9.0f), units) + " " + unitConverter.getConsumptionUnit(units);
                return new Reading(String.valueOf(rounded), distanceUnit, str4, fuelPct2.floatValue() < 12.0f ? AlertLevel.CAUTION : AlertLevel.NORMAL);
            }

            case CONSUMPTION: {
                Float lPer100Inst = trip.getLPer100Inst();
                // Instantaneous consumption is capped at 99 before conversion, so a reading of 150
                // is formatted as if it were 99.
                Float mpgNow = lPer100Inst != null ? RangesKt.coerceAtMost(lPer100Inst.floatValue(), 99.0f) : null;
                Double lPer100 = trip.averageLPer100();
                // With a trip average, the average is the main value and the instantaneous figure
                // goes in the note; otherwise the instantaneous figure is the value.
                if (lPer100 != null) {
                    return new Reading(formatRate((float) lPer100.doubleValue(), units), UnitConverter.INSTANCE.getConsumptionUnit(units), "trip · now " + formatRate(mpgNow, units), null, 8, null);
                }
                return new Reading(formatRate(mpgNow, units), UnitConverter.INSTANCE.getConsumptionUnit(units), "right now", null, 8, null);
            }

            case OIL: {
                // Oil reads cold below 60 °C and too hot above 130 °C; the gearbox fluid below 40
                // and above 110.
                return buildTemperatureReading(s.getOilC(), 60.0f, 130.0f, units);
            }

            case GEARBOX: {
                return buildTemperatureReading(s.getAtfC(), 40.0f, 110.0f, units);
            }

            case INTAKE: {
                return new Reading(formatTemperature(s.getIntakeC(), units), UnitConverter.INSTANCE.getTemperatureUnit(units), null, null, 8, null);
            }

            case OUTSIDE: {
                Float ambient = s.getAmbientC();
                // At or below 3 °C the note warns of ice with CAUTION; the limit is tested in
                // Celsius before any conversion.
                boolean z2 = ambient != null && ambient.floatValue() <= 3.0f;
                return new Reading(formatTemperature(ambient, units), UnitConverter.INSTANCE.getTemperatureUnit(units), z2 ? "Ice possible" : null, z2 ? AlertLevel.CAUTION : AlertLevel.NORMAL);
            }

            case BATTERY: {
                Float v = s.getBatteryV();
                boolean low = v != null && v.floatValue() < 12.2f;
                // Notes are chosen in order. Under 12.2 V with the engine running gives "Not
                // charging" and WARNING; under 12.2 V with it off gives "Low" and CAUTION. Running
                // above 13.3 V gives "Charging", running at 12.2 to 13.3 V gives "Weak charging",
                // and otherwise "Engine off". For example, 12.0 V at 800 rpm is WARNING. A missing
                // voltage has no note.
                return new Reading(formatFloat(v, 1), "V", v == null ? null : low && engineOn ? "Not charging" : low ? "Low" : engineOn && v.floatValue() > 13.3f ? "Charging" : engineOn ? "Weak charging" : "Engine off", low && engineOn ? AlertLevel.WARNING : low ? AlertLevel.CAUTION : AlertLevel.NORMAL);
            }

            case TRIP_KM: {
                return new Reading(formatDistance(trip.getDistanceKm(), units), UnitConverter.INSTANCE.getDistanceUnit(units), "since the trip was reset", null, 8, null);
            }

            case TRIP_COST: {
                UnitConverter unitConverter2 = UnitConverter.INSTANCE;
                String currencySymbol = unitConverter2.getCurrencySymbol(currency);
                if (fuelPrice == null) {
                    // The unit is empty because the currency symbol is written into the value
                    // itself.
                    return new Reading("--", "", "fuel price not set", null, 8, null);
                }
                // Cost is litres used times the price to two decimals: 10 L at 1.80 gives "18.00"
                // after the symbol.
                String cost = currencySymbol + " " + formatDouble(trip.getFuelL() * fuelPrice.floatValue(), 2);
                Float pricePerUnit = unitConverter2.toLitres(fuelPrice, units);
                // The note gives the fuel used in the chosen volume unit, then the price converted
                // by toLitres to three decimals, then a suffix from UnitConverter.
                String note = formatVolume(Float.valueOf((float) trip.getFuelL()), units) + " " + unitConverter2.getVolumeUnit(units)
                        + " at " + currencySymbol + " " + (pricePerUnit != null ? formatFloat(pricePerUnit, 3) : null)
                        + unitConverter2.getFuelPriceSuffix(units);
                return new Reading(cost, "", note, null, 8, null);
            }

            case AVG_SPEED: {
                Double speed = trip.averageSpeedKmh();
                return new Reading(formatSpeed(speed != null ? Float.valueOf((float) speed.doubleValue()) : null, units), UnitConverter.INSTANCE.getSpeedUnit(units), "this trip", null, 8, null);
            }

            case ODOMETER: {
                String str5 = "--";
                if (odometerKm != null) {
                    double km = odometerKm.doubleValue();
                    Locale locale2 = Locale.US;
                    Double miles2 = UnitConverter.INSTANCE.toDistance(km, units);
                    // If the converter returns null, the raw kilometres are shown.
                    double d = miles2 != null ? miles2.doubleValue() : km;
                    Object[] objArr2 = {Double.valueOf(d)};
                    // US locale with grouping and no decimals: 123456.7 becomes "123,457".
                    str5 = String.format(locale2, "%,.0f", Arrays.copyOf(objArr2, objArr2.length));
                }
                // There is a note only when the odometer is not set.
                return new Reading(str5, UnitConverter.INSTANCE.getDistanceUnit(units), odometerKm == null ? "set it in Setup → Vehicle" : null, null, 8, null);
            }

            case TYRES: {
                if (tyre == null) {
                    return new Reading("--", "bar", "pair the sensors in Setup → Tyres", null, 8, null);
                }
                String formatFloat = formatFloat(tyre.getBar(), 1);
                // Locale.ROOT keeps the lowercasing independent of the device language.
                String lowerCase = tyre.getWheel().toLowerCase(Locale.ROOT);
                String str6 = "lowest: " + lowerCase;
                AlertLevel alErr2;
                // Tone depends only on LowestTyre.isLow, not on the pressure shown.
                if (tyre.isLow()) {
                    alErr2 = AlertLevel.CAUTION;
                } else {
                    alErr2 = AlertLevel.NORMAL;
                }
                return new Reading(formatFloat, "bar", str6, alErr2);
            }

            default:
                // Reached only for a Metric value that has no case above.
                throw new NoWhenBranchMatchedException();
        }
    }


    /**
     * Each of these five helpers passes the value through one UnitConverter call for the chosen
     * units and formats the result, giving "--" whenever that call returns null. Speed and
     * temperature have no decimals; distance, volume and consumption have one.
     */
    public final String formatSpeed(Float kmh, Units units) {
        return formatFloat(UnitConverter.INSTANCE.toMiles(kmh, units), 0);
    }


    public final String formatTemperature(Float degreesC, Units units) {
        return formatFloat(UnitConverter.INSTANCE.toFahrenheit(degreesC, units), 0);
    }


    public final String formatDistance(Double km, Units units) {
        return formatDouble(UnitConverter.INSTANCE.toDistance(km, units), 1);
    }


    public final String formatVolume(Float litres, Units units) {
        return formatFloat(UnitConverter.INSTANCE.toGallons(litres, units), 1);
    }


    public final String formatRate(Float litresPer100, Units units) {
        return formatFloat(UnitConverter.INSTANCE.toLitresPer100Km(litresPer100, units), 1);
    }


    private static CharSequence gaugeName(Metric it) {
        return it.name();
    }


    // A number to a set number of decimal places, or "--" if there is none.
    private String formatFloat(Float v, int decimals) {
        // Locale.US fixes the decimal point as "." on any device; "%.0f" rounds half up, so 79.5
        // gives "80".
        return v != null ? String.format(Locale.US, "%." + decimals + "f", Arrays.copyOf(new Object[]{v.floatValue()}, 1)) : "--";
    }


    private String formatDouble(Double v, int decimals) {
        // Same rules as formatFloat, for Double values such as trip distance and cost.
        return v != null ? String.format(Locale.US, "%." + decimals + "f", Arrays.copyOf(new Object[]{v.doubleValue()}, 1)) : "--";
    }


    // The value and the note for a temperature with a cold and a hot limit. "--" when absent.
    // Above the hot limit is a warning; below the cold limit is marked as cold.
    private Reading buildTemperatureReading(Float tC, float coldBelowC, float hotAboveC, Units units) {
        AlertLevel alErr;
        // The limits are compared in Celsius; the conversion affects only the displayed text.
        String formatTemperature = formatTemperature(tC, units);
        String temperatureUnit = UnitConverter.INSTANCE.getTemperatureUnit(units);
        String str = null;
        if (tC != null) {
            // Both limits are strict, so a reading exactly at either limit is normal. For example,
            // oil at 135 °C gives "Too hot" and WARNING, and gearbox fluid at 35 °C gives "Cold"
            // and COLD.
            str = tC.floatValue() > hotAboveC ? "Too hot" : tC.floatValue() < coldBelowC ? "Cold" : null;
        }
        if (tC != null) {
            if (tC.floatValue() > hotAboveC) {
                alErr = AlertLevel.WARNING;
            } else if (tC.floatValue() < coldBelowC) {
                alErr = AlertLevel.COLD;
            } else {
                alErr = AlertLevel.NORMAL;
            }
        } else {
            alErr = AlertLevel.NORMAL;
        }
        return new Reading(formatTemperature, temperatureUnit, str, alErr);
    }


    // buildReading with the default put in for each of the last four parameters whose bit is set in the mask.
    public static Reading buildReadingWithDefaults(GaugeFormatter formatter, Metric g, CarState s, TripState trip, Float fuelPrice, Double odometerKm,
            LowestTyre lowestTyre, Units units, String currency, Float fuelTankL, int mask, Object marker) {
        // Lower bits and the marker are not read here; for example, mask 384 (128 + 256) defaults
        // only the currency and tank size.
        if ((mask & 32) != 0) {
            lowestTyre = null;
        }
        if ((mask & 64) != 0) {
            units = Units.Companion.defaults();
        }
        if ((mask & 128) != 0) {
            currency = "EUR";
        }
        if ((mask & 256) != 0) {
            // The tank size default is read from EngineReadings at call time.
            fuelTankL = EngineReadings.INSTANCE.getFuelTankL();
        }
        return formatter.buildReading(g, s, trip, fuelPrice, odometerKm, lowestTyre, units, currency, fuelTankL);
    }
}
