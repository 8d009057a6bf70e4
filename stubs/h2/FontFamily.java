// Stand-in for androidx.compose.ui.text.font.FontFamily under its hybrid name: an h2.k_2, made by FontFamilyKt.a.
package h2;

public final class FontFamily extends k_2 {
    FontFamily(androidx.compose.ui.text.font.FontFamily real) {
        super(real);
    }
}
