// Stand-in for kotlin.collections.MapsKt under its readable name in b5: l is plus(map, pair), o toMap of pairs.
// The a5.Pair values are handed on as the real pairs they hold.
package b5;

import java.util.Map;

import a5.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

public final class MapsKt {
    private MapsKt() {
    }

    /** plus */
    public static <K, V> Map<K, V> l(Map<? extends K, ? extends V> map, Pair<? extends K, ? extends V> pair) {
        return kotlin.collections.MapsKt.plus(map, pair.pair);
    }

    /** toMap */
    public static <K, V> Map<K, V> o(Iterable<? extends Pair<? extends K, ? extends V>> pairs) {
        return kotlin.collections.MapsKt.toMap(SequencesKt.map(CollectionsKt.asSequence(pairs), p -> p.pair));
    }
}
