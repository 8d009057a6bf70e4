// Stand-in for androidx.compose.runtime.Composer under its readable name, as CarPanel and LicenceScreenKt use it:
// the wrapper of j0.l_2 (every wrapper is one of these), with its results typed by the readable names.
package j0;

public final class Composer extends l_2 {
    Composer(androidx.compose.runtime.Composer c) {
        super(c);
    }

    @Override
    public Composer A(int key) {
        return (Composer) super.A(key);
    }

    @Override
    public Composer startRestartGroup(int key) {
        return A(key);
    }

    @Override
    public CompositionLocalMap u() {
        return (CompositionLocalMap) super.u();
    }

    @Override
    public CompositionLocalMap getCurrentCompositionLocalMap() {
        return u();
    }
}
