// Stand-in for androidx.compose.ui.text.font.FontWeight under its hybrid name. FontWeight is final, so this holds
// the real one (real); j is its weight, and the Companion's b, c, d, e are Bold, Medium, Normal, SemiBold.
package h2;

public class FontWeight {
    public static final Companion Companion = new Companion();

    public final androidx.compose.ui.text.font.FontWeight real;

    public FontWeight(androidx.compose.ui.text.font.FontWeight real) {
        this.real = real;
    }

    public final int j() {
        return real.getWeight();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontWeight && ((FontWeight) other).real.equals(real);
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }

    @Override
    public String toString() {
        return real.toString();
    }

    public static class Companion {
        Companion() {
        }

        public final a0_2 b() {
            return new a0_2(androidx.compose.ui.text.font.FontWeight.Companion.getBold());
        }

        public final a0_2 c() {
            return new a0_2(androidx.compose.ui.text.font.FontWeight.Companion.getMedium());
        }

        public final a0_2 d() {
            return new a0_2(androidx.compose.ui.text.font.FontWeight.Companion.getNormal());
        }

        public final a0_2 e() {
            return new a0_2(androidx.compose.ui.text.font.FontWeight.Companion.getSemiBold());
        }
    }
}
