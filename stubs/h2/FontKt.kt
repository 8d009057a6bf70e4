// Stand-in for androidx.compose.ui.text.font.FontKt under its hybrid name: b is Font(resId, weight, style,
// loadingStrategy)$default; each bit set in mask (2, 4, 8) leaves that parameter at Font's default.
@file:JvmName("FontKt")

package h2

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight as RealFontWeight

@JvmName("b")
fun b(resId: Int, weight: FontWeight?, style: FontStyle, loadingStrategy: FontLoadingStrategy, mask: Int, marker: Any?) =
    Font(
        resId,
        if (mask and 2 != 0) RealFontWeight.Normal else weight!!.real,
        if (mask and 4 != 0) FontStyle.Normal else style,
        if (mask and 8 != 0) FontLoadingStrategy.Blocking else loadingStrategy,
    )
