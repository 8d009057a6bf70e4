// Stand-in for kotlin.collections.CollectionsKt under its minified name; each member hands on to the real one.
// U's masked arguments take the library's defaults.
package b5;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public class t_2 {
    t_2() {
    }

    /** chunked */
    public static List G(Iterable<?> items, int size) {
        return CollectionsKt.chunked(items, size);
    }

    /** distinct */
    public static <T> List<T> I(Iterable<? extends T> items) {
        return CollectionsKt.distinct(items);
    }

    /** first */
    public static <T> T M(List<? extends T> items) {
        return CollectionsKt.first(items);
    }

    /** firstOrNull */
    public static <T> T O(List<? extends T> items) {
        return CollectionsKt.firstOrNull(items);
    }

    /** joinToString$default */
    public static <T> String U(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform,
            int mask, Object marker) {
        return CollectionsKt.joinToString(items, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit, (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    /** last */
    public static <T> T W(List<? extends T> items) {
        return CollectionsKt.last(items);
    }

    /** maxOrNull */
    public static Float Y(Iterable<Float> items) {
        return CollectionsKt.maxOrNull(items);
    }

    /** build */
    public static <E> List<E> a(List<E> builder) {
        return CollectionsKt.build(builder);
    }

    /** minOrNull */
    public static Float b0(Iterable<Float> items) {
        return CollectionsKt.minOrNull(items);
    }

    /** createListBuilder */
    public static <E> List<E> c() {
        return CollectionsKt.createListBuilder();
    }

    /** listOf */
    public static <T> List<T> e(T element) {
        return CollectionsKt.listOf(element);
    }

    /** plus */
    public static <T> List<T> e0(Collection<? extends T> items, Iterable<? extends T> more) {
        return CollectionsKt.plus(items, more);
    }

    /** sortedWith */
    public static <T> List<T> i0(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** emptyList */
    public static <T> List<T> l() {
        return CollectionsKt.emptyList();
    }

    /** listOf */
    @SafeVarargs
    public static <T> List<T> o(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** toFloatArray */
    public static float[] o0(Collection<Float> items) {
        return CollectionsKt.toFloatArray(items);
    }

    /** reversed */
    public static <T> List<T> p0(Iterable<? extends T> items) {
        return CollectionsKt.reversed(items);
    }

    /** listOfNotNull */
    @SafeVarargs
    public static <T> List<T> q(T... elements) {
        return CollectionsKt.listOfNotNull(elements);
    }

    /** throwCountOverflow */
    public static void u() {
        CollectionsKt.throwCountOverflow();
    }

    /** collectionSizeOrDefault */
    public static <T> int w(Iterable<? extends T> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }
}
