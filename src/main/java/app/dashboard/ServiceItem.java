/*
 * Holds one maintenance item as an immutable value and converts it to and from org.json objects.
 * toJson writes every field under the keys id, name, km, months, lastKm and lastMs, using JSON
 * null for absent values, and PARSER.fromJson reads those same keys back. copy and the mask-taking
 * variants build new items with some fields replaced. Equality and hashing cover all six fields.
 */
package app.dashboard;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A scheduled maintenance item: a service every everyKm kilometres and/or every everyMonths months
 * (either may be null). lastCountedKm is the km and lastMs the time (epoch ms) recorded at the last
 * service. Read from and written to JSON.
 */
public final class ServiceItem {
    public static final int STABILITY = 0;
    public static final Companion PARSER = new Companion(null);

    private final String id;
    private final String name;
    private final Integer everyKm;
    private final Integer everyMonths;
    private final Double lastCountedKm;
    private final Long lastMs;

    /**
     * Only id and name must be non-null; the interval and last-service fields may each be null.
     */
    public ServiceItem(String id, String name, Integer everyKm, Integer everyMonths, Double lastCountedKm, Long lastMs) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.everyKm = everyKm;
        this.everyMonths = everyMonths;
        this.lastCountedKm = lastCountedKm;
        this.lastMs = lastMs;
    }

    /**
     * Mask bits 16 and 32 force lastCountedKm and lastMs to null whatever is passed, and other
     * bits are ignored. For example, mask 48 makes an item with no recorded last service while
     * keeping both intervals.
     */
    public ServiceItem(String id, String name, Integer everyKm, Integer everyMonths, Double lastCountedKm, Long lastMs, int mask, DefaultConstructorMarker marker) {
        this(id, name, (Integer) everyKm, (Integer) everyMonths, (mask & 16) != 0 ? (Double) null : lastCountedKm, (mask & 32) != 0 ? (Long) null : lastMs);
    }

    /**
     * Each set mask bit keeps the item's own value instead of the argument: 1 id, 2 name, 4
     * everyKm, 8 everyMonths, 16 lastCountedKm, 32 lastMs. For example, mask 15 keeps id, name and
     * both intervals, and takes the last-service km and time from the arguments. marker is
     * ignored.
     */
    public static /* synthetic */ ServiceItem copy$default(ServiceItem serviceItem, String id, String name, Integer everyKm, Integer everyMonths, Double lastCountedKm, Long lastMs, int mask, Object marker) {
        if ((mask & 1) != 0) {
            id = serviceItem.id;
        }

        if ((mask & 2) != 0) {
            name = serviceItem.name;
        }

        if ((mask & 4) != 0) {
            everyKm = serviceItem.everyKm;
        }

        if ((mask & 8) != 0) {
            everyMonths = serviceItem.everyMonths;
        }

        if ((mask & 16) != 0) {
            lastCountedKm = serviceItem.lastCountedKm;
        }

        if ((mask & 32) != 0) {
            lastMs = serviceItem.lastMs;
        }

        return serviceItem.copy(id, name, everyKm, everyMonths, lastCountedKm, lastMs);
    }

    /**
     * Returns a new item and leaves this one unchanged.
     */
    public final ServiceItem copy(String id, String name, Integer everyKm, Integer everyMonths, Double lastCountedKm, Long lastMs) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        return new ServiceItem(id, name, everyKm, everyMonths, lastCountedKm, lastMs);
    }

    /**
     * All six fields are compared with null-aware equality, so two items that both lack an
     * interval or a last service still match.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ServiceItem)) {
            return false;
        } else {
            ServiceItem other = (ServiceItem)obj;
            if (!Intrinsics.areEqual(this.id, other.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, other.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.everyKm, other.everyKm)) {
                return false;
            } else if (!Intrinsics.areEqual(this.everyMonths, other.everyMonths)) {
                return false;
            } else if (!Intrinsics.areEqual(this.lastCountedKm, other.lastCountedKm)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.lastMs, other.lastMs);
            }
        }
    }

    public final Integer getEveryKm() {
        return this.everyKm;
    }

    public final Integer getEveryMonths() {
        return this.everyMonths;
    }

    /**
     * The id
     */
    public final String getId() {
        return this.id;
    }

    public final Double getLastCountedKm() {
        return this.lastCountedKm;
    }

    public final Long getLastMs() {
        return this.lastMs;
    }

    /**
     * The name
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Combines the six field hashes with multiplier 31 in the order equals compares them, with a
     * null field contributing 0, so equal items hash alike.
     */
    public int hashCode() {
        int idHash = this.id.hashCode();
        int nameHash = this.name.hashCode();
        Integer everyKm = this.everyKm;
        int kmHash;
        if (everyKm == null) {
            kmHash = 0;
        } else {
            kmHash = everyKm.hashCode();
        }

        Integer everyMonths = this.everyMonths;
        int monthsHash;
        if (everyMonths == null) {
            monthsHash = 0;
        } else {
            monthsHash = everyMonths.hashCode();
        }

        int result = (((idHash * 31 + nameHash) * 31 + kmHash) * 31 + monthsHash) * 31;
        Double lastCountedKm = this.lastCountedKm;
        int lastKmHash;
        if (lastCountedKm == null) {
            lastKmHash = 0;
        } else {
            lastKmHash = lastCountedKm.hashCode();
        }

        Long lastMs = this.lastMs;
        int lastMsHash = 0;
        if (lastMs != null) {
            lastMsHash = lastMs.hashCode();
        }

        return (result + lastKmHash) * 31 + lastMsHash;
    }

    /**
     * Every key is written even when its value is null, using JSONObject.NULL, so fromJson's
     * isNull checks see an explicit null rather than a missing key.
     */
    public final JSONObject toJson() {
        try {
            JSONObject json = (new JSONObject()).put("id", this.id).put("name", this.name);
            Object value = this.everyKm;
            if (value == null) {
                value = JSONObject.NULL;
            }

            json = json.put("km", value);
            value = this.everyMonths;
            if (value == null) {
                value = JSONObject.NULL;
            }

            json = json.put("months", value);
            value = this.lastCountedKm;
            if (value == null) {
                value = JSONObject.NULL;
            }

            json = json.put("lastKm", value);
            value = this.lastMs;
            if (value == null) {
                value = JSONObject.NULL;
            }

            JSONObject result = json.put("lastMs", value);
            Intrinsics.checkNotNullExpressionValue(result, "put(...)");
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String toString() {
        return "ServiceItem(id="
                + this.id
                + ", name="
                + this.name
                + ", everyKm="
                + this.everyKm
                + ", everyMonths="
                + this.everyMonths
                + ", lastCountedKm="
                + this.lastCountedKm
                + ", lastMs="
                + this.lastMs
                + ")";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds fromJson, which is reached through the PARSER field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Reads an item in the shape toJson writes. id and name are required, and getString throws
         * JSONException when either is absent. Each other key counts as null when it is absent or
         * JSON null, so an object with only id and name gives an item with no intervals and no
         * last service.
         */
        public final ServiceItem fromJson(JSONObject o) throws JSONException {
            Intrinsics.checkNotNullParameter(o, "o");
            String id = o.getString("id");
            Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
            String name = o.getString("name");
            Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
            Integer everyKm;
            if (o.isNull("km")) {
                everyKm = null;
            } else {
                everyKm = o.getInt("km");
            }

            Integer everyMonths;
            if (o.isNull("months")) {
                everyMonths = null;
            } else {
                everyMonths = o.getInt("months");
            }

            Double lastCountedKm;
            if (o.isNull("lastKm")) {
                lastCountedKm = null;
            } else {
                lastCountedKm = o.getDouble("lastKm");
            }

            Long lastMs;
            if (o.isNull("lastMs")) {
                lastMs = null;
            } else {
                lastMs = o.getLong("lastMs");
            }

            return new ServiceItem(id, name, everyKm, everyMonths, lastCountedKm, lastMs);
        }
    }
}
