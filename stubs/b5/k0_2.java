// Stand-in for kotlin.collections.MapsKt under its minified name: f is mapOf(pair), j mapOf(pairs), o toMap of
// pairs. The a5.n_2 values are handed on as the real pairs they hold.
package b5;

import java.util.Arrays;
import java.util.Map;

import a5.n_2;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.sequences.SequencesKt;

public final class k0_2 {
    private k0_2() {
    }

    /** mapOf */
    public static <K, V> Map<K, V> f(n_2<? extends K, ? extends V> pair) {
        return MapsKt.mapOf(pair.pair);
    }

    /** mapOf */
    @SafeVarargs
    public static <K, V> Map<K, V> j(n_2<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(Arrays.stream(pairs).map(p -> p.pair).toArray(Pair[]::new));
    }

    /** toMap */
    public static <K, V> Map<K, V> o(Iterable<? extends n_2<? extends K, ? extends V>> pairs) {
        return MapsKt.toMap(SequencesKt.map(CollectionsKt.asSequence(pairs), p -> p.pair));
    }
}
