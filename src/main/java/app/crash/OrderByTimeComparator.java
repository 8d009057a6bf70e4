/*
 * Adds a tie-break after an inner comparator: the number after the file name's last '-', highest
 * first. For example, crash-5-2.txt sorts before crash-5-1.txt when the inner timestamp comparator
 * finds them equal. A missing or unreadable number counts as 0.
 */
package app.crash;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders by the given comparator, then by the index in the file name, highest first. */
public final class OrderByTimeComparator implements Comparator {
    final CrashStore store;

    public OrderByTimeComparator(Comparator comparator, CrashStore crashStore) {
        this.comparator = comparator;
        this.store = crashStore;
    }

    final Comparator comparator;

    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj2;
        Integer valueOf = Integer.valueOf(CrashStore.readCount(this.store, (File) obj));
        int compare = this.comparator.compare(obj, obj2);
        return compare != 0 ? compare : ComparisonsKt.compareValues(Integer.valueOf(CrashStore.readCount(this.store, file)), valueOf);
    }
}
