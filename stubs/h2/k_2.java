// Stand-in for androidx.compose.ui.text.font.FontFamily under its minified name. FontFamily is sealed, so this holds
// the real one (real); o is the Companion, whose b is Monospace.
package h2;

public class k_2 {
    public static final a_2 o = new a_2();

    public final androidx.compose.ui.text.font.FontFamily real;

    k_2(androidx.compose.ui.text.font.FontFamily real) {
        this.real = real;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof k_2 && ((k_2) other).real.equals(real);
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }

    public static final class a_2 {
        a_2() {
        }

        public e0_2 b() {
            return new e0_2(androidx.compose.ui.text.font.FontFamily.Companion.getMonospace());
        }
    }
}
