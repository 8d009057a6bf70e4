// Stand-in for kotlin.collections.ArraysKt under its readable name in b5 (files importing the real one point here
// for its minified members): z is plus(byte[], byte[]), j0 sortedWith.
package b5;

import java.util.Comparator;
import java.util.List;

public final class ArraysKt {
    private ArraysKt() {
    }

    /** plus */
    public static byte[] z(byte[] first, byte[] second) {
        return kotlin.collections.ArraysKt.plus(first, second);
    }

    /** sortedWith */
    public static <T> List<T> j0(T[] items, Comparator<? super T> comparator) {
        return kotlin.collections.ArraysKt.sortedWith(items, comparator);
    }
}
