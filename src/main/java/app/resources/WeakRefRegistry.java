/*
 * Holds WeakReference values in a raw HashMap. clear() empties it without processing, and
 * releaseEntries empties it after handling each entry.
 */
package app.resources;

import e.d_2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WeakRefRegistry {
    private final HashMap entries = new HashMap<>();

    public final void clear() {
        this.entries.clear();
    }

    // Hands every referenced object to the releaser and drops its entry.
    public final void releaseEntries(int index) {
        Iterator iterator = this.entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            // get() returns null once the referent has been collected, so d_2.a can receive null.
            d_2.a(((WeakReference) next.getValue()).get());
            // Removing through the iterator avoids ConcurrentModificationException during the
            // loop.
            iterator.remove();
        }
    }
}
