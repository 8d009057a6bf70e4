/*
 * Loads car generation and gearbox data once from a bundled JSON asset and answers lookups over
 * it. Companion.load checks the volatile singleton, reads the asset as UTF-8 text under a lock on
 * the Companion, hands it to parse and publishes the result with setInstance. parse turns the
 * gearboxes object into a map and each generations entry into a Generation with bodies, engines,
 * specs and dimensions. The constructor then indexes generations by id for getGeneration.
 * getGenerationsBySeries filters by series, and getSortedGenerations reads the distinct series
 * names in a fixed rank order.
 */
package app.car;

import android.content.Context;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.io.TextStreamsKt;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.Charsets;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/**
 * In-memory catalog of car generations and gearboxes, loaded from the bundled JSON asset.
 */
public final class CarCatalog {
    /** Singleton instance, set once the catalog has been loaded. */
    private static volatile CarCatalog instance;
    public static final Companion Companion = new Companion();
    private final List<Generation> generations;
    /**
     * Keyed by the keys of the JSON gearboxes object. An engine's auto and manual codes refer to
     * these keys, and the same key is passed to Gearbox as its id.
     */
    private final Map<String, Gearbox> gearboxes;

    // Generations indexed by id.
    private final Map<String, Generation> generationsById;
    /**
     * Holds the distinct, ordered series names from computeSortedGenerations, not Generation
     * objects; getSortedGenerations casts its getValue to List.
     */
    private final a5.g_2 sortedGenerations;

    public CarCatalog(List<Generation> generations, Map<String, Gearbox> gearboxes) {
        this.generations = generations;
        this.gearboxes = gearboxes;
        // The capacity comes from Kotlin's mapCapacity for the list size, but is never below 16.
        // Entries follow list order, and when two generations share an id, the later one replaces
        // the earlier.
        Map<String, Generation> byId = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(generations, 10)), 16));
        for (Generation generation : generations) {
            byId.put(generation.getId(), generation);
        }
        generationsById = byId;
        sortedGenerations = a5.h_2.b(() -> computeSortedGenerations(this));
    }

    public static final CarCatalog getInstance() {
        return instance;
    }

    /**
     * load parses only while this is null, so setting null makes the next load read the asset
     * again. Any catalog set here is returned by load as is.
     */
    public static final void setInstance(CarCatalog catalog) {
        instance = catalog;
    }

    private final int seriesRank(String series) {
        // Rank 0 when the first character is a digit, 1 for a leading uppercase X, 2 for a leading
        // uppercase Z, and 3 otherwise; the match is case-sensitive. StringsKt.first throws
        // NoSuchElementException on an empty string, so series names must be non-empty.
        if (Character.isDigit(StringsKt.first(series))) {
            return 0;
        }
        if (StringsKt.startsWith(series, "X", false)) {
            return 1;
        }
        if (StringsKt.startsWith(series, "Z", false)) {
            return 2;
        }
        return 3;
    }

    private final int digitOrder(String series) {
        Character digit = null;
        // Keeps the first digit found anywhere in the name, so "X3" gives 3. A name with no digit
        // gets 9, which ties with names whose first digit is 9; the alphabetical key then breaks
        // the tie.
        for (int i = 0; i < series.length(); i++) {
            char c = series.charAt(i);
            if (Character.isDigit(c)) {
                digit = c;
                break;
            }
        }
        if (digit != null) {
            return CharsKt.digitToInt(digit);
        }
        return 9;
    }

    // Distinct series names ordered by: digit-led series first, then "X", then "Z", then the rest;
    // within that by first digit (9 if none), then alphabetically.
    private static final List computeSortedGenerations(CarCatalog catalog) {
        List<String> series = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(catalog.generations, 10));
        for (Generation generation : catalog.generations) {
            series.add(generation.getSeries());
        }
        // distinct keeps the first occurrence of each name. Example: "Zq", "X1", "3a" and "Q" give
        // the keys (2,9), (1,1), (0,3) and (3,9), so they sort as "3a", "X1", "Zq", "Q".
        return CollectionsKt.sortedWith(CollectionsKt.distinct(series),
                kotlin.comparisons.ComparisonsKt.compareBy(name -> catalog.seriesRank((String) name), name -> catalog.digitOrder((String) name),
                        name -> (String) name));
    }

    /**
     * Finds a generation by its id.
     *
     * @return the matching generation, or null if the id is null or unknown.
     */
    public final Generation getGeneration(String id) {
        if (id != null) {
            return generationsById.get(id);
        }
        return null;
    }

    public final Map<String, Gearbox> getGearboxes() {
        return gearboxes;
    }

    public final List getSortedGenerations() {
        return (List) sortedGenerations.getValue();
    }

    /**
     * Lists the generations of the given series, ordered by start year.
     */
    public final List getGenerationsBySeries(String series) {
        List<Generation> matching = new ArrayList<>();
        for (Generation generation : generations) {
            if (Objects.equals(generation.getSeries(), series)) {
                matching.add(generation);
            }
        }
        // sortedWith is stable, so generations with the same start year keep their order from the
        // asset. An unknown or null series gives an empty list.
        return CollectionsKt.sortedWith(matching, new GenerationComparator());
    }

    public static final class Companion {
        private Companion() {}

        private final List<Float> parseFloatArray(JSONArray array) throws JSONException {
            List<Float> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // getDouble throws JSONException on a non-numeric element, so one bad ratio aborts
                // the whole parse. Each value is narrowed to float.
                list.add((float) array.getDouble(i));
            }
            return list;
        }

        private final List<JSONObject> parseObjectArray(JSONArray array) throws JSONException {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i));
            }
            return list;
        }

        // Null when the value is JSON null, missing or not a number.
        private final Float optFloat(JSONObject object, String key) {
            if (object.isNull(key)) {
                return null;
            }
            double value = object.optDouble(key);
            if (Double.isNaN(value)) {
                return null;
            }
            return (float) value;
        }

        private final Integer optInt(JSONObject object, String key) {
            if (object.isNull(key)) {
                return null;
            }
            // Unlike optFloat, a present value that is not numeric comes back as 0 rather than
            // null, because optInt falls back to 0.
            return object.optInt(key);
        }

        // Null when the value is JSON null, missing or empty.
        private final String optString(JSONObject object, String key) {
            if (object.isNull(key)) {
                return null;
            }
            String value = object.optString(key);
            if (value.length() == 0) {
                return null;
            }
            return value;
        }

        /**
         * Returns the singleton catalog, loading it from the assets on first use.
         */
        public final CarCatalog load(Context ctx) {
            try {
                CarCatalog catalog = CarCatalog.getInstance();
                if (catalog == null) {
                    CarCatalog loaded;
                    // The check is repeated under the Companion's lock so that two threads passing
                    // the first check parse the asset only once. The volatile field makes the
                    // published catalog visible to readers outside the lock.
                    synchronized (this) {
                        loaded = CarCatalog.getInstance();
                        if (loaded == null) {
                            InputStream stream = ctx.getAssets().open("cars/bmw.json");
                            String json;
                            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8), 8192)) {
                                json = TextStreamsKt.readText(reader);
                            }
                            loaded = CarCatalog.Companion.parse(json);
                            // Published only after parse succeeds. If opening, reading or parsing
                            // throws, the instance stays null and the next call tries again;
                            // try-with-resources has already closed the reader and the asset
                            // stream.
                            CarCatalog.setInstance(loaded);
                        }
                    }
                    return loaded;
                }
                return catalog;
            } catch (Throwable thrown) {
                // Any Throwable, including IOException from opening the asset and JSONException
                // from parse, is rethrown unchanged, neither wrapped nor declared.
                throw sneakyThrow(thrown);
            }
        }

        /** Parses the catalog JSON into generations and gearboxes. */
        public final CarCatalog parse(String json) throws JSONException {
            JSONObject root = new JSONObject(json);
            JSONObject gearboxesObject = root.getJSONObject("gearboxes");
            // name, type and ratios are required for each gearbox, and getString or getJSONArray
            // throws JSONException when one is missing.
            Iterator<String> keys = gearboxesObject.keys();
            Map<String, Gearbox> gearboxes = new LinkedHashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject g = gearboxesObject.getJSONObject(key);
                String name = g.getString("name");
                // Only the exact string "auto" gives true; any other type value is stored as
                // false.
                boolean isAuto = Objects.equals(g.getString("type"), "auto");
                List<Float> ratios = parseFloatArray(g.getJSONArray("ratios"));
                boolean typical = g.optBoolean("typical");
                String source = optString(g, "source");
                gearboxes.put(key, new Gearbox(key, name, isAuto, ratios, typical, source));
            }
            List<JSONObject> generationObjects = parseObjectArray(root.getJSONArray("generations"));
            List<Generation> generations = new ArrayList<>(generationObjects.size());
            for (JSONObject g : generationObjects) {
                JSONObject typical = g.getJSONObject("typical");
                JSONArray years = g.getJSONArray("years");
                String id = g.getString("id");
                String series = g.getString("series");
                String name = g.getString("name");
                int startYear = years.getInt(0);
                // isNull is true for a JSON null second element and also for a one-element array,
                // so both [1998, null] and [1998] leave the end year null.
                Integer endYear = years.isNull(1) ? null : Integer.valueOf(years.getInt(1));
                String drive = g.getString("drive");
                boolean ds2 = Objects.equals(g.getString("link"), "ds2");
                List<JSONObject> bodyObjects = parseObjectArray(g.getJSONArray("bodies"));
                List<CarBody> bodies = new ArrayList<>(bodyObjects.size());
                for (JSONObject b : bodyObjects) {
                    String bodyId = b.getString("id");
                    String bodyName = b.getString("name");
                    String code = b.getString("code");
                    String mesh = optString(b, "mesh");
                    bodies.add(new CarBody(bodyId, bodyName, code, mesh));
                }
                List<JSONObject> engineObjects = parseObjectArray(g.getJSONArray("engines"));
                List<Engine> engines = new ArrayList<>(engineObjects.size());
                for (JSONObject e : engineObjects) {
                    JSONObject gb = e.getJSONObject("gearboxes");
                    String engineId = e.getString("id");
                    String engineName = e.getString("name");
                    String engineYears = e.getString("years");
                    String code = optString(e, "code");
                    // Upper-casing with Locale.ROOT keeps the result independent of the device
                    // locale, so "diesel" becomes "DIESEL". A value that is not the name of a
                    // FuelType constant makes valueOf throw IllegalArgumentException and aborts
                    // the parse.
                    FuelType fuelType = FuelType.valueOf(e.getString("fuel").toUpperCase(Locale.ROOT));
                    Float powerKw = optFloat(e, "kW");
                    Float torqueNm = optFloat(e, "Nm");
                    Integer redlineRpm = optInt(e, "redlineRpm");
                    String autoCode = optString(gb, "auto");
                    String manualCode = optString(gb, "manual");
                    engines.add(new Engine(engineId, engineName, engineYears, code, fuelType, powerKw, torqueNm,
                            redlineRpm, autoCode, manualCode));
                }
                float tankL = (float) typical.getDouble("tankL");
                String tyre = typical.getString("tyre");
                float massKg = (float) typical.getDouble("massKg");
                Specs specs = new Specs(tankL, tyre, massKg);
                JSONObject s = g.getJSONObject("sizeMm");
                // Sizes are read as whole millimetres and divided by 1000, so a length of 4709
                // becomes 4.709.
                float length = s.getInt("length") / 1000.0F;
                float width = s.getInt("width") / 1000.0F;
                float height = s.getInt("height") / 1000.0F;
                float wheelbase = s.getInt("wheelbase") / 1000.0F;
                Dimensions sizeMm = new Dimensions(length, width, height, wheelbase);
                String source = g.getString("source");
                generations.add(new Generation(id, series, name, startYear, endYear, drive, ds2, bodies, engines, specs,
                        sizeMm, source));
            }
            return new CarCatalog(generations, gearboxes);
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Type erasure makes the cast unchecked, so the original throwable is thrown as is.
            // The RuntimeException return type only lets callers write throw sneakyThrow(...); the
            // method never returns normally.
            throw (T) thrown;
        }
    }
}
