package app.dashboard;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Consumption and cost statistics computed from a list of fills.
 */
public final class FillStats {
    public static final FillStats INSTANCE = new FillStats();

    private FillStats() {}

    /**
     * Default-argument bridge for [groupByMonth]: with bit 2 of [mask] set no zone was passed,
     * so the device's default zone is used.
     */
    public static List<Pair<Pair<Integer, Integer>, Double>> groupByMonth$default(FillStats stats,
            List<FuelSample> fills, TimeZone zone, int mask, Object unused) {
        if ((mask & 2) != 0) {
            zone = TimeZone.getDefault();
        }
        return stats.groupByMonth(fills, zone);
    }

    /**
     * Estimated consumption (l/100km): total litres of all fills except the first over the
     * km driven since the first fill. Null with fewer than two fills or under 50 km.
     */
    public final Double consumptionPer100Km(List<FuelSample> fills) {
        // Sorted oldest first so first() and last() give the km span. sortedWith returns a new
        // list and leaves the input unchanged.
        List<FuelSample> sorted = CollectionsKt.sortedWith(fills, new ByTime());
        // An empty or single-fill list has no span to divide by.
        if (sorted.size() < 2) return null;
        double km = CollectionsKt.last(sorted).getKm() - CollectionsKt.first(sorted).getKm();
        // An odometer that reads lower at a later fill gives a negative span, which also returns
        // null.
        if (km < 50) return null;
        double litres = 0.0;
        // Litres from the first fill were burned before the first odometer reading, so only later
        // fills count. Example: fills at 1000 km, 1500 km (35 l) and 2000 km (30 l) give 65 / 1000
        // × 100 = 6.5.
        for (FuelSample f : CollectionsKt.drop(sorted, 1)) {
            litres += f.getLitres();
        }
        return litres / km * 100.0;
    }

    /**
     * Total spent per calendar month, newest month first, with month boundaries resolved
     * in [zone].
     */
    public final List<Pair<Pair<Integer, Integer>, Double>> groupByMonth(List<FuelSample> fills,
                                                                         java.util.TimeZone zone) {
        java.util.Calendar cal = java.util.Calendar.getInstance(zone);
        Map<Pair<Integer, Integer>, List<FuelSample>> byMonth = new LinkedHashMap<>();
        for (FuelSample f : fills) {
            cal.setTimeInMillis(f.getTimeMs());
            // Calendar.MONTH is zero-based, so +1 gives keys (year, 1..12). The date is read in
            // zone's local time, so the zone decides which month a fill near midnight falls in.
            Pair<Integer, Integer> key = TuplesKt.to(cal.get(java.util.Calendar.YEAR),
                    cal.get(java.util.Calendar.MONTH) + 1);
            List<FuelSample> bucket = byMonth.get(key);
            if (bucket == null) {
                bucket = new ArrayList<>();
                byMonth.put(key, bucket);
            }
            bucket.add(f);
        }
        List<Pair<Pair<Integer, Integer>, Double>> list = new ArrayList<>(byMonth.size());
        for (Map.Entry<Pair<Integer, Integer>, List<FuelSample>> e : byMonth.entrySet()) {
            double sum = 0.0;
            for (FuelSample f : e.getValue()) sum += f.getEur();
            list.add(TuplesKt.to(e.getKey(), sum));
        }
        // The map's insertion order is discarded here. Results run by year descending, then month
        // descending, so (Y, 1) comes before (Y−1, 12). Empty input gives an empty list.
        return CollectionsKt.sortedWith(list, new ChainedOrder(new MonthKey()));
    }

    /**
     * Ascending by getTimeMs. Ties keep their input order because sortedWith is stable.
     */
    public static final class ByTime implements java.util.Comparator<FuelSample> {
        @Override public int compare(FuelSample a, FuelSample b) {
            return ComparisonsKt.compareValues(a.getTimeMs(), b.getTimeMs());
        }
    }

    /** Orders by year, descending. */
    public static final class MonthKey implements java.util.Comparator<Pair<Pair<Integer, Integer>, Double>> {
        @Override public int compare(Pair<Pair<Integer, Integer>, Double> a,
                                     Pair<Pair<Integer, Integer>, Double> b) {
            return ComparisonsKt.compareValues(b.getFirst().getFirst(), a.getFirst().getFirst());
        }
    }

    /** Applies [primary] first, then orders by month, descending. */
    public static final class ChainedOrder implements java.util.Comparator<Pair<Pair<Integer, Integer>, Double>> {
        private final java.util.Comparator<Pair<Pair<Integer, Integer>, Double>> primary;

        public ChainedOrder(java.util.Comparator<Pair<Pair<Integer, Integer>, Double>> primary) {
            super();
            this.primary = primary;
        }

        @Override public int compare(Pair<Pair<Integer, Integer>, Double> a,
                                     Pair<Pair<Integer, Integer>, Double> b) {
            int c = primary.compare(a, b);
            if (c != 0) return c;
            return ComparisonsKt.compareValues(b.getFirst().getSecond(), a.getFirst().getSecond());
        }
    }
}
