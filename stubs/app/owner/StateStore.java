// Stand-in for androidx.savedstate.SavedStateRegistry under the name app.owner.StateStore that the code gives it
// (that class is final, so this wraps one).
package app.owner;

import androidx.savedstate.SavedStateRegistry;

public final class StateStore {
    public final SavedStateRegistry registry;

    public StateStore(SavedStateRegistry registry) {
        this.registry = registry;
    }
}
