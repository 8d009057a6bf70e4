package app.dashboard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One fuel log entry: time, litres, cost, kilometres and whether it was logged automatically.
 * Stored as JSON with the keys {@code t}, {@code l}, {@code eur}, {@code km} and {@code auto}.
 */
public final class FuelSample {

    /** When the fill was logged. */
    private final long timeMs;

    private final float litres;

    /** Cost in euros. */
    private final float eur;

    /** Kilometres recorded with the fill. */
    private final double km;

    /** Auto-logged (true) vs typed by hand (false). */
    private final boolean auto;

    public FuelSample(long timeMs, float litres, float eur, double km, boolean auto) {
        this.timeMs = timeMs;
        this.litres = litres;
        this.eur = eur;
        this.km = km;
        this.auto = auto;
    }

    public boolean getAuto() {
        return auto;
    }

    public double getKm() {
        return km;
    }

    public float getEur() {
        return eur;
    }

    /**
     * Example: 60 € for 40 L gives 1.5. Zero or negative litres give 0 rather than a division.
     */
    public float pricePerLitre() {
        return litres > 0f ? eur / litres : 0f;
    }

    public float getLitres() {
        return litres;
    }

    public long getTimeMs() {
        return timeMs;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject()
                    .put("t", timeMs)
                    .put("l", litres)
                    .put("eur", eur)
                    .put("km", km)
                    .put("auto", auto);
        } catch (JSONException e) {
            // rethrowUnchecked always throws; this throw only satisfies the compiler.
            throw rethrowUnchecked(e);
        }
    }

    /** JSONObject.put declares a checked JSONException; it is passed on without wrapping. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased, so the checked exception leaves undeclared and unchanged.
        throw (T) thrown;
    }

    /**
     * t, l, eur and km are required and throw when missing. Entries without auto load as typed by
     * hand.
     */
    public static FuelSample fromJson(JSONObject o) throws JSONException {
        return new FuelSample(
                o.getLong("t"),
                (float) o.getDouble("l"),
                (float) o.getDouble("eur"),
                o.getDouble("km"),
                o.optBoolean("auto", false));
    }
}
