// Stand-in for androidx.compose.foundation.layout.SizeKt under its hybrid name: e and g are fillMaxSize and
// fillMaxWidth $default (mask 1 leaves the fraction at 1), h height, j heightIn$default and r widthIn$default (mask
// 1, 2 leave min, max unspecified), m size, p width.
package t

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import androidx.compose.ui.unit.Dp

object SizeKt {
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

    @JvmStatic @JvmName("p") fun p(modifier: Modifier, width: Dp) = d_2.of(modifier.width(width))

    @JvmStatic @JvmName("r")
    fun r(modifier: Modifier, min: Dp, max: Dp, mask: Int, marker: Any?) = d_2.of(
        modifier.widthIn(if (mask and 1 != 0) Dp.Unspecified else min, if (mask and 2 != 0) Dp.Unspecified else max),
    )
}
