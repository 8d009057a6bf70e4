// Stand-in for androidx.compose.foundation.layout.SizeKt under its minified name: c, e, g are fillMaxHeight,
// fillMaxSize, fillMaxWidth $default (mask 1 leaves the fraction at 1), h height, j heightIn$default (mask 1, 2 leave
// min, max unspecified), m size, n size(width, height), p width, u wrapContentWidth.
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import androidx.compose.ui.unit.Dp

object o_2 {
    @JvmStatic fun c(modifier: Modifier, fraction: Float, mask: Int, marker: Any?) =
        d_2.of(modifier.fillMaxHeight(if (mask and 1 != 0) 1f else fraction))

    @JvmStatic fun e(modifier: Modifier, fraction: Float, mask: Int, marker: Any?) =
        d_2.of(modifier.fillMaxSize(if (mask and 1 != 0) 1f else fraction))

    @JvmStatic fun g(modifier: Modifier, fraction: Float, mask: Int, marker: Any?) =
        d_2.of(modifier.fillMaxWidth(if (mask and 1 != 0) 1f else fraction))

    @JvmStatic @JvmName("h") fun h(modifier: Modifier, height: Dp) = d_2.of(modifier.height(height))

    @JvmStatic @JvmName("j")
    fun j(modifier: Modifier, min: Dp, max: Dp, mask: Int, marker: Any?) = d_2.of(
        modifier.heightIn(if (mask and 1 != 0) Dp.Unspecified else min, if (mask and 2 != 0) Dp.Unspecified else max),
    )

    @JvmStatic @JvmName("m") fun m(modifier: Modifier, size: Dp) = d_2.of(modifier.size(size))

    @JvmStatic @JvmName("n") fun n(modifier: Modifier, width: Dp, height: Dp) = d_2.of(modifier.size(width, height))

    @JvmStatic @JvmName("p") fun p(modifier: Modifier, width: Dp) = d_2.of(modifier.width(width))

    @JvmStatic fun u(modifier: Modifier, align: Alignment.Horizontal, unbounded: Boolean) =
        d_2.of(modifier.wrapContentWidth(align, unbounded))
}
