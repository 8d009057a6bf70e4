// Stand-in for androidx.compose.ui.text.font.FontFamilyKt under its hybrid name: a is FontFamily(vararg fonts).
package h2;

import androidx.compose.ui.text.font.Font;

public final class FontFamilyKt {
    private FontFamilyKt() {
    }

    public static FontFamily a(Font... fonts) {
        return new FontFamily(androidx.compose.ui.text.font.FontFamilyKt.FontFamily(fonts));
    }
}
