// Kotlin side of z.x_2 (KeyboardOptions): Java can't name KeyboardOptions' value-class parameters, so x_2 hands the
// raw values to options, which takes KeyboardOptions.Default's value for each bit set in mask.
package z

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PlatformImeOptions
import androidx.compose.ui.text.intl.LocaleList

object Options {
    @JvmStatic @JvmName("options")
    fun options(
        capitalization: KeyboardCapitalization, autoCorrectEnabled: Boolean?, keyboardType: KeyboardType,
        imeAction: ImeAction, platformImeOptions: PlatformImeOptions?, showKeyboardOnFocus: Boolean?,
        hintLocales: LocaleList?, mask: Int,
    ): KeyboardOptions {
        val d = KeyboardOptions.Default
        return KeyboardOptions(
            if (mask and 1 != 0) d.capitalization else capitalization,
            if (mask and 2 != 0) d.autoCorrectEnabled else autoCorrectEnabled,
            if (mask and 4 != 0) d.keyboardType else keyboardType,
            if (mask and 8 != 0) d.imeAction else imeAction,
            if (mask and 16 != 0) d.platformImeOptions else platformImeOptions,
            if (mask and 32 != 0) d.showKeyboardOnFocus else showKeyboardOnFocus,
            if (mask and 64 != 0) d.hintLocales else hintLocales,
        )
    }
}
