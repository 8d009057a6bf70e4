// The real kotlin.enums.EnumEntries seen as g5.a_2 and g5.EnumEntries: a list view that forwards to it.
package g5;

import java.util.AbstractList;

final class ForwardingEnumEntries<E extends Enum<E>> extends AbstractList<E> implements a_2<E>, EnumEntries<E> {
    private final kotlin.enums.EnumEntries<E> entries;

    ForwardingEnumEntries(E[] values) {
        this.entries = kotlin.enums.EnumEntriesKt.enumEntries(values);
    }

    @Override
    public E get(int index) {
        return entries.get(index);
    }

    @Override
    public int size() {
        return entries.size();
    }
}
