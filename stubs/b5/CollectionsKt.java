// Stand-in for kotlin.collections.CollectionsKt under its readable name in b5 (files importing the real one point
// here for its minified members): it takes the members of b5.t_2, the same class, and adds the rest.
package b5;

import java.util.Comparator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionsKt extends t_2 {
    private CollectionsKt() {
    }

    /** drop */
    public static <T> List<T> J(Iterable<? extends T> items, int n) {
        return kotlin.collections.CollectionsKt.drop(items, n);
    }

    /** singleOrNull */
    public static <T> T g0(List<? extends T> items) {
        return kotlin.collections.CollectionsKt.singleOrNull(items);
    }

    /** take */
    public static <T> List<T> k0(Iterable<? extends T> items, int n) {
        return kotlin.collections.CollectionsKt.take(items, n);
    }

    /** takeLast */
    public static <T> List<T> l0(List<? extends T> items, int n) {
        return kotlin.collections.CollectionsKt.takeLast(items, n);
    }

    /** throwIndexOverflow */
    public static void v() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> String joinToString$default(Iterable<? extends T> items, CharSequence separator,
            CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated,
            Function1<? super T, ? extends CharSequence> transform, int mask, Object marker) {
        return U(items, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }
}
