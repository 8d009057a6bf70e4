// Stand-in for androidx.compose.ui.text.font.FontWeight under its minified name: the hybrid h2.FontWeight, with o
// its Companion (a_2).
package h2;

public final class a0_2 extends FontWeight {
    public static final a_2 o = new a_2();

    public a0_2(androidx.compose.ui.text.font.FontWeight real) {
        super(real);
    }

    public static final class a_2 extends FontWeight.Companion {
        a_2() {
        }
    }
}
