package app.car;

import kotlin.collections.CollectionsKt;

import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * The gearbox may be null. Generation, body and engine are dereferenced without checks in the
 * label, name and hash.
 */
public final class CarProfile {
    public static final Companion Companion = new Companion();
    private final Generation generation;
    private final CarBody body;
    private final Engine engine;
    private final Gearbox gearbox;

    public CarProfile(Generation generation, CarBody body, Engine engine, Gearbox gearbox) {
        this.generation = generation;
        this.body = body;
        this.engine = engine;
        this.gearbox = gearbox;
    }

    public final CarBody getBody() {
        return body;
    }

    /** Body, engine, power, years and gearbox joined by " · ", skipping missing parts. */
    public final String getLabel() {
        String bodyName = body.getName();
        String engineName = engine.getName();
        Number power = engine.getPowerKw();
        // The cast truncates, so 135.9 kW shows as "135 kW". A missing power leaves this part out.
        String powerText = power != null ? (int) power.floatValue() + " kW" : null;
        String years = engine.getYears();
        Gearbox gearbox = this.gearbox;
        return CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{bodyName, engineName, powerText, years, gearbox != null ? gearbox.getName() : null}),
                " \u00b7 ", "", "", -1, "...", null);
    }

    public final Engine getEngine() {
        return engine;
    }

    public final FuelType getFuelType() {
        return engine.getFuelType();
    }

    public final Gearbox getGearbox() {
        return gearbox;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CarProfile)) {
            return false;
        }
        CarProfile profile = (CarProfile) other;
        if (!Objects.equals(generation, profile.generation)) {
            return false;
        }
        if (!Objects.equals(body, profile.body)) {
            return false;
        }
        if (!Objects.equals(engine, profile.engine)) {
            return false;
        }
        if (!Objects.equals(gearbox, profile.gearbox)) {
            return false;
        }
        return true;
    }

    public final Generation getGeneration() {
        return generation;
    }

    // Full product name: for series starting with a digit (e.g. "4 Series") the engine id is used as is;
    // otherwise the series prefix (text before the first space) is prepended unless the engine id already
    // starts with it or equals the series. A variant in parentheses in the generation name is appended.
    public final String getFullName() {
        String series = generation.getSeries();
        boolean isProductCode = Character.isDigit(StringsKt.first(series));
        String variant = null;
        // Only the last branch changes the id: it prepends substringBefore of the series and a space. The
        // first three branches keep the engine id as it is.
        String strippedId = isProductCode ? engine.getId()
                : StringsKt.startsWith(engine.getId(), StringsKt.substringBefore(series, ' ', series), false) ? engine.getId()
                : Objects.equals(engine.getId(), series) ? engine.getId()
                : StringsKt.substringBefore(series, ' ', series) + " " + engine.getId();
        String name = generation.getName();
        String suffix = "";
        String afterParenthesis = StringsKt.substringAfter(name, '(', "");
        String inParentheses = StringsKt.substringBefore(afterParenthesis, ')', afterParenthesis);
        // An empty result means there is no variant, and the suffix stays empty.
        if (inParentheses.length() > 0) {
            variant = inParentheses;
        }
        StringBuilder builder = new StringBuilder().append("BMW ").append(strippedId);
        if (variant != null) {
            suffix = " (" + variant + ")";
        }
        return builder.append(suffix).toString();
    }

    public final Float getRedlineRpm() {
        Integer redline = engine.getRedlineRpm();
        // Null when the engine defines no redline. Otherwise the value is widened to float.
        if (redline != null) {
            return (float) redline.intValue();
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals. A null gearbox adds 0.
        int result = ((generation.hashCode() * 31 + body.hashCode()) * 31 + engine.hashCode()) * 31;
        Gearbox gearbox = this.gearbox;
        return result + (gearbox == null ? 0 : gearbox.hashCode());
    }

    /** Redline plus 500 rpm, rounded up to the next full thousand. */
    public final Float getRoundedRedlineRpm() {
        Number redline = getRedlineRpm();
        if (redline != null) {
            // 6500 gives ceil(7.0) × 1000 = 7000, and 6600 gives ceil(7.1) × 1000 = 8000. The
            // result is always at least 500 above the redline.
            return (float) Math.ceil((redline.floatValue() + 500.0F) / 1000.0F) * 1000.0F;
        }
        return null;
    }

    @Override
    public String toString() {
        return "CarProfile(generation=" + generation + ", body=" + body + ", engine=" + engine + ", gearbox=" + gearbox + ")";
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Finds the {@link Gearbox} for the engine's codes by transmission type: "manual" prefers the
         * manual code, anything else the automatic one. Falls back to the other code if the preferred
         * one is null.
         */
        public final Gearbox pickGearbox(CarCatalog catalog, Engine engine, String transmission) {
            String code;
            // Only the exact string "manual" prefers the manual code. Null or any other value
            // prefers the automatic one.
            if (Objects.equals(transmission, "manual")) {
                code = engine.getManualCode();
                if (code == null) {
                    code = engine.getAutoCode();
                }
            } else {
                code = engine.getAutoCode();
                if (code == null) {
                    code = engine.getManualCode();
                }
            }
            if (code != null) {
                // A code that is absent from the gearbox map also yields null.
                return catalog.getGearboxes().get(code);
            }
            return null;
        }

        /**
         * Resolves a full {@link CarProfile} from the catalog using series, body code and engine code.
         * The body falls back to the generation's first body. The engine is matched by exact code first,
         * then by one code being the other followed by "-", then by equal text before the first "-".
         */
        public final CarProfile findProfile(CarCatalog catalog, String series, String bodyCode, String engineCode,
                String transmission) {
            // getGeneration returns null for a null or unknown series, and so does this method.
            Generation gen = catalog.getGeneration(series);
            if (gen == null) {
                return null;
            }
            CarBody resolvedBody = null;
            for (Object item : gen.getBodies()) {
                if (Objects.equals(((CarBody) item).getCode(), bodyCode)) {
                    resolvedBody = (CarBody) item;
                    break;
                }
            }
            // If no body has the given code, the result of firstOrNull over the body list is used. If
            // that is null too, no profile is built.
            if (resolvedBody == null) {
                resolvedBody = (CarBody) CollectionsKt.firstOrNull(gen.getBodies());
                if (resolvedBody == null) {
                    return null;
                }
            }
            // This is checked only after the body is resolved. A null engine code always gives
            // null, even when the body is valid.
            if (engineCode == null) {
                return null;
            }
            // The passes run strictest first, so an exact code wins over a looser match. Within a
            // pass, the first engine in list order wins.
            Engine resolvedEngine = null;
            for (Object item : gen.getEngines()) {
                if (Objects.equals(((Engine) item).getCode(), engineCode)) {
                    resolvedEngine = (Engine) item;
                    break;
                }
            }
            if (resolvedEngine == null) {
                for (Object item : gen.getEngines()) {
                    Engine candidate = (Engine) item;
                    if (StringsKt.startsWith(candidate.getCode(), engineCode + "-", false)
                            || StringsKt.startsWith(engineCode, candidate.getCode() + "-", false)) {
                        resolvedEngine = candidate;
                        break;
                    }
                }
                if (resolvedEngine == null) {
                    for (Object item : gen.getEngines()) {
                        Engine candidate = (Engine) item;
                        if (Objects.equals(StringsKt.substringBefore(candidate.getCode(), '-', candidate.getCode()),
                                StringsKt.substringBefore(engineCode, '-', engineCode))) {
                            resolvedEngine = candidate;
                            break;
                        }
                    }
                    if (resolvedEngine == null) {
                        // When no pass matches, the method returns no profile instead of picking
                        // an engine.
                        return null;
                    }
                }
            }
            // The gearbox may still be null here, and the profile is built anyway.
            return new CarProfile(gen, resolvedBody, resolvedEngine, pickGearbox(catalog, resolvedEngine, transmission));
        }
    }
}
