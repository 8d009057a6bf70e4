// Stand-in for androidx.compose.foundation.text.KeyboardOptions under its minified name. KeyboardOptions is final,
// so this holds the real one (real), built from KeyboardOptions' parameters and mask (each bit set leaves that
// parameter at its default).
package z;

import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.ui.text.input.PlatformImeOptions;
import androidx.compose.ui.text.intl.LocaleList;

public final class x_2 {
    public final KeyboardOptions real;

    public x_2(int capitalization, Boolean autoCorrectEnabled, int keyboardType, int imeAction,
            PlatformImeOptions platformImeOptions, Boolean showKeyboardOnFocus, LocaleList hintLocales, int mask,
            Object marker) {
        real = Options.options(capitalization, autoCorrectEnabled, keyboardType, imeAction, platformImeOptions,
                showKeyboardOnFocus, hintLocales, mask);
    }
}
