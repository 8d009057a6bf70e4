package app.car;

import java.util.Comparator;

/**
 * Comparator for car generations by start year, ascending.
 */
public final class GenerationComparator implements Comparator<Generation> {
    @Override
    public final int compare(Generation a, Generation b) {
        // Orders the generations of one series by start year for getGenerationsBySeries.
        return kotlin.comparisons.ComparisonsKt.compareValues(a.getStartYear(), b.getStartYear());
    }
}
