// Stand-in for androidx.compose.foundation.layout.PaddingKt under its minified name: h is padding(all), i
// padding(horizontal, vertical), j that one's $default, l padding(start, top, end, bottom)$default; each hands on to
// the hybrid name's stand-in, t.PaddingKt.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import t.PaddingKt

object l_2 {
    @JvmStatic @JvmName("h") fun h(modifier: Modifier, all: Dp) = PaddingKt.h(modifier, all)

    @JvmStatic @JvmName("i")
    fun i(modifier: Modifier, horizontal: Dp, vertical: Dp) = PaddingKt.i(modifier, horizontal, vertical)

    @JvmStatic @JvmName("j")
    fun j(modifier: Modifier, horizontal: Dp, vertical: Dp, mask: Int, marker: Any?) =
        PaddingKt.j(modifier, horizontal, vertical, mask, marker)

    @JvmStatic @JvmName("l")
    fun l(modifier: Modifier, start: Dp, top: Dp, end: Dp, bottom: Dp, mask: Int, marker: Any?) =
        PaddingKt.l(modifier, start, top, end, bottom, mask, marker)
}
