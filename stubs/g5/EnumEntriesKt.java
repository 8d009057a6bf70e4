// Stand-in for kotlin.enums.EnumEntriesKt under its readable name in g5: enumEntries and a are enumEntries(values).
package g5;

public final class EnumEntriesKt {
    private EnumEntriesKt() {
    }

    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] values) {
        return new ForwardingEnumEntries<>(values);
    }

    /** enumEntries */
    public static <E extends Enum<E>> EnumEntries<E> a(E[] values) {
        return new ForwardingEnumEntries<>(values);
    }
}
