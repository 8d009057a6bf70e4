/*
 * Runs g() on a private g0_2 under this object's monitor, so concurrent flush calls run one at a
 * time.
 */
package app.resources;

import a5.y_2;

import j.g0_2;

public final class LockedFlusher {
    private final g0_2 guard = new g0_2(0, 1, null);

    public final void flush() {
        synchronized (this) {
            this.guard.g();
            y_2 unit = y_2.a;
        }
    }
}
