// Stand-in for kotlin.enums.EnumEntries under its minified name: it is the real interface (b_2.a gives one).
package g5;

public interface a_2<E extends Enum<E>> extends kotlin.enums.EnumEntries<E> {
}
