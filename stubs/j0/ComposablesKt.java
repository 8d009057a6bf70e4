// Stand-in for androidx.compose.runtime.ComposablesKt under its readable name: its members, and j0.h_2's.
package j0;

public final class ComposablesKt extends h_2 {
    private ComposablesKt() {
    }

    public static int getCurrentCompositeKeyHash(androidx.compose.runtime.Composer composer, int changed) {
        return a(composer, changed);
    }

    public static void invalidApplier() {
        c();
    }
}
