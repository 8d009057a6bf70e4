// Stand-in for kotlin.enums.EnumEntriesKt under its minified name: a(values) is enumEntries(values).
package g5;

public final class b_2 {
    private b_2() {
    }

    /** enumEntries */
    public static <E extends Enum<E>> a_2<E> a(E[] values) {
        return new ForwardingEnumEntries<>(values);
    }
}
