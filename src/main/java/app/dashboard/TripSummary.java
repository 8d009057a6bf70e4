/*
 * Holds one completed drive as fields set once in the constructor, including speed, rpm and
 * coolant series spaced by step. cost, consumption and averageSpeed derive figures from the stored
 * totals, returning null where they are too small to divide. toJson and Companion.fromJson
 * round-trip through org.json with matching keys, converting each series with JsonFloatArrays.
 */
package app.dashboard;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A finished drive, with its speed, rpm and coolant series sampled every [step].
 */
public final class TripSummary {
    public static final Companion Companion = new Companion(null);
    public static final int SAMPLE_COUNT;

    private final long start;
    private final long end;
    private final double km;
    private final double fuel;
    private final double secs;
    private final float price;
    private final float maxKmh;
    private final Float maxCool;
    private final int step;
    private final float[] speed;
    private final float[] rpm;
    private final float[] coolant;

    static {
        SAMPLE_COUNT = 8;
    }

    public TripSummary(long start, long end, double km, double fuel, double secs, float price, float maxKmh,
                       Float maxCool, int step, float[] speed, float[] rpm, float[] coolant) {
        this.start = start;
        this.end = end;
        this.km = km;
        this.fuel = fuel;
        this.secs = secs;
        this.price = price;
        this.maxKmh = maxKmh;
        this.maxCool = maxCool;
        this.step = step;
        this.speed = speed;
        this.rpm = rpm;
        this.coolant = coolant;
    }

    /** Fuel used times price. */
    public final double cost() {
        // Plain product of the stored totals, e.g. fuel 5.0 at price 1.8 gives 9.0, with no
        // rounding.
        return (double) this.fuel * (double) this.price;
    }

    /** l/100km, or null for trips too short or idle to mean anything. */
    public final Double consumption() {
        // Both bounds are strict, so km of exactly 0.3 or zero fuel gives null and avoids dividing
        // by zero; e.g. 2.0 fuel over 25 km gives 8.0.
        if (this.km > 0.3d && this.fuel > 0.0d) {
            return Double.valueOf((this.fuel / this.km) * 100.0d);
        }
        return null;
    }

    public final Double averageSpeed() {
        // secs is turned into hours before dividing, e.g. 30 km in 1800 s gives 30 / 0.5 = 60; ten
        // seconds or less gives null.
        if (this.secs > 10.0d) {
            return Double.valueOf(this.km / (this.secs / 3600.0d));
        }
        return null;
    }

    /**
     * The array getters return the stored array itself, so writing into it changes this trip's
     * series.
     */
    public final float[] getCoolant() {
        return this.coolant;
    }

    public final double getSecs() {
        return this.secs;
    }

    public final long getEnd() {
        return this.end;
    }

    public final float getPrice() {
        return this.price;
    }

    public final double getFuel() {
        return this.fuel;
    }

    public final double getKm() {
        return this.km;
    }

    public final Float getMaxCool() {
        return this.maxCool;
    }

    public final float getMaxKmh() {
        return this.maxKmh;
    }

    public final float[] getRpm() {
        return this.rpm;
    }

    public final float[] getSpeed() {
        return this.speed;
    }

    public final long getStart() {
        return this.start;
    }

    public final int getStep() {
        return this.step;
    }

    /** Serialises the trip to JSON. */
    public final JSONObject toJson() {
        try {
            JSONObject put = new JSONObject().put("start", this.start).put("end", this.end).put("km", this.km).put("fuel", this.fuel).put("secs", this.secs).put("price", (double) this.price).put("maxKmh", (double) this.maxKmh);
            // A missing coolant maximum is written as JSONObject.NULL, which fromJson detects with
            // isNull and turns back into null.
            Float f = this.maxCool;
            // The rpm series passes 0.1 here and 10 in fromJson, while speed and coolant pass 1 on
            // both sides, so edit both sides of a series together.
            return put.put("maxCool", f != null ? (double) f.floatValue() : JSONObject.NULL).put("step", this.step).put("speed", JsonFloatArrays.writeFloatArray(this.speed, 1.0f)).put("rpm", JsonFloatArrays.writeFloatArray(this.rpm, 0.1f)).put("cool", JsonFloatArrays.writeFloatArray(this.coolant, 1.0f));
        } catch (Throwable th) {
            // Any failure, including the checked JSONException, propagates unchanged without the
            // method declaring it.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchecked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Reads the keys toJson writes, narrowing price and maxKmh back to float; a missing or
         * mistyped key makes the getters throw JSONException.
         */
        public final TripSummary fromJson(JSONObject o) throws JSONException {
            long start = o.getLong("start");
            long end = o.getLong("end");
            double km = o.getDouble("km");
            double fuel = o.getDouble("fuel");
            double secs = o.getDouble("secs");
            float price = (float) o.getDouble("price");
            float maxKmh = (float) o.getDouble("maxKmh");
            Float maxCool = o.isNull("maxCool") ? null : Float.valueOf((float) o.getDouble("maxCool"));
            int step = o.getInt("step");
            JSONArray speedArray = o.getJSONArray("speed");
            float[] speed = JsonFloatArrays.readFloatArray(speedArray, 1.0f);
            JSONArray rpmArray = o.getJSONArray("rpm");
            float[] rpm = JsonFloatArrays.readFloatArray(rpmArray, 10.0f);
            JSONArray coolArray = o.getJSONArray("cool");
            float[] coolant = JsonFloatArrays.readFloatArray(coolArray, 1.0f);
            return new TripSummary(start, end, km, fuel, secs, price, maxKmh, maxCool, step, speed, rpm, coolant);
        }
    }
}
