package app.owner;

import android.os.Bundle;

import app.state.StateController;

import kotlin.Unit;

/**
 * Pairs a {@link StateController} with the {@link StateStore} built on it.
 *
 * Create one per owner with {@link Factory#create}; {@link #restore} and
 * {@link #save} delegate to the controller.
 */
public final class StateHolder {

    public static final Factory FACTORY = new Factory();

    private final StateController controller;
    private final StateStore store;

    private StateHolder(StateController controller) {
        this.controller = controller;
        // The store is built once here from the same controller the holder delegates to.
        this.store = new StateStore(controller);
    }

    public StateStore getStore() {
        return this.store;
    }

    public void destroy() {
        this.controller.destroy();
    }

    public void restore(Bundle bundle) {
        this.controller.restore(bundle);
    }

    public void save(Bundle outBundle) {
        this.controller.save(outBundle);
    }

    public static final class Factory {

        /**
         * The private constructor leaves FACTORY as the only instance.
         */
        private Factory() {}

        /** Adds an observer for the owner to the owner's lifecycle. */
        private static Unit registerObserver(HolderOwner owner) {
            owner.h().a(new OwnerObserver(owner));
            // Returns Unit so the method can serve as the controller's Kotlin callback.
            return Unit.INSTANCE;
        }

        public final StateHolder create(HolderOwner owner) {
            // registerObserver runs only when the controller invokes this callback, not during
            // create.
            StateController controller = new StateController(owner, () -> registerObserver(owner));
            return new StateHolder(controller);
        }
    }
}
