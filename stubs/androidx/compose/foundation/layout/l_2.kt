// Stand-in for androidx.compose.foundation.layout.PaddingKt under its minified name: h is padding(all), i
// padding(horizontal, vertical), j that one's $default, l padding(start, top, end, bottom)$default; each bit set in
// mask leaves that side at 0.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import androidx.compose.ui.unit.Dp

object l_2 {
    @JvmStatic @JvmName("h") fun h(modifier: Modifier, all: Dp) = d_2.of(modifier.padding(all))

    @JvmStatic @JvmName("i")
    fun i(modifier: Modifier, horizontal: Dp, vertical: Dp) = d_2.of(modifier.padding(horizontal, vertical))

    @JvmStatic @JvmName("j")
    fun j(modifier: Modifier, horizontal: Dp, vertical: Dp, mask: Int, marker: Any?) = d_2.of(
        modifier.padding(if (mask and 1 != 0) Dp(0f) else horizontal, if (mask and 2 != 0) Dp(0f) else vertical),
    )

    @JvmStatic @JvmName("l")
    fun l(modifier: Modifier, start: Dp, top: Dp, end: Dp, bottom: Dp, mask: Int, marker: Any?) = d_2.of(
        modifier.padding(
            if (mask and 1 != 0) Dp(0f) else start,
            if (mask and 2 != 0) Dp(0f) else top,
            if (mask and 4 != 0) Dp(0f) else end,
            if (mask and 8 != 0) Dp(0f) else bottom,
        ),
    )
}
