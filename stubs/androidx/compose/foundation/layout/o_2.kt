// Stand-in for androidx.compose.foundation.layout.SizeKt under its minified name: c, e, g are fillMaxHeight,
// fillMaxSize, fillMaxWidth $default (mask 1 leaves the fraction at 1), h height, j heightIn$default (mask 1, 2 leave
// min, max unspecified), m size, n size(width, height), p width, u wrapContentWidth; those that the hybrid name has
// too hand on to its stand-in, t.SizeKt.
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import androidx.compose.ui.unit.Dp
import t.SizeKt

object o_2 {
    @JvmStatic fun c(modifier: Modifier, fraction: Float, mask: Int, marker: Any?) =
        d_2.of(modifier.fillMaxHeight(if (mask and 1 != 0) 1f else fraction))

    @JvmStatic fun e(modifier: Modifier, fraction: Float, mask: Int, marker: Any?) =
        SizeKt.e(modifier, fraction, mask, marker)

    @JvmStatic fun g(modifier: Modifier, fraction: Float, mask: Int, marker: Any?) =
        SizeKt.g(modifier, fraction, mask, marker)

    @JvmStatic @JvmName("h") fun h(modifier: Modifier, height: Dp) = SizeKt.h(modifier, height)

    @JvmStatic @JvmName("j")
    fun j(modifier: Modifier, min: Dp, max: Dp, mask: Int, marker: Any?) = SizeKt.j(modifier, min, max, mask, marker)

    @JvmStatic @JvmName("m") fun m(modifier: Modifier, size: Dp) = SizeKt.m(modifier, size)

    @JvmStatic @JvmName("n") fun n(modifier: Modifier, width: Dp, height: Dp) = d_2.of(modifier.size(width, height))

    @JvmStatic @JvmName("p") fun p(modifier: Modifier, width: Dp) = SizeKt.p(modifier, width)

    @JvmStatic fun u(modifier: Modifier, align: Alignment.Horizontal, unbounded: Boolean) =
        d_2.of(modifier.wrapContentWidth(align, unbounded))
}
