// Stand-in for androidx.compose.ui.text.font.GenericFontFamily under its minified name: an h2.k_2 (FontFamily) that
// holds a generic family.
package h2;

import androidx.compose.ui.text.font.GenericFontFamily;

public final class e0_2 extends k_2 {
    e0_2(GenericFontFamily real) {
        super(real);
    }
}
