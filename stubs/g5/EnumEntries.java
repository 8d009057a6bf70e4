// Stand-in for kotlin.enums.EnumEntries under its readable name in g5: it is the real interface (EnumEntriesKt
// gives one).
package g5;

public interface EnumEntries<E extends Enum<E>> extends kotlin.enums.EnumEntries<E> {
}
