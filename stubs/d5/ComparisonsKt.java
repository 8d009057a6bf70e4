// Stand-in for kotlin.comparisons.ComparisonsKt under its readable name in d5 (files importing the real one point
// here for its minified members): d is compareValues, h minOf.
package d5;

public final class ComparisonsKt {
    private ComparisonsKt() {
    }

    /** compareValues */
    public static <T extends Comparable<?>> int d(T first, T second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }

    /** minOf */
    public static <T extends Comparable<? super T>> T h(T first, T second) {
        return kotlin.comparisons.ComparisonsKt.minOf(first, second);
    }
}
