/*
 * Settles ties left by an inner comparator by comparing file names with the arguments swapped, so
 * larger names come first. CrashStore uses this as the final tie-break in its newest-first
 * ordering.
 */
package app.crash;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders by the given comparator, then by file name, descending. */
public final class OrderByNameComparator implements Comparator {
    final Comparator comparator;

    public OrderByNameComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.comparator.compare(obj, obj2);
        return compare != 0 ? compare : ComparisonsKt.compareValues(((File) obj2).getName(), ((File) obj).getName());
    }
}
