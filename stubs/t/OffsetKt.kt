// Stand-in for androidx.compose.foundation.layout.OffsetKt under its hybrid name: b is offset(x, y).
package t

import androidx.compose.foundation.layout.offset
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object OffsetKt {
    @JvmStatic @JvmName("b") fun b(modifier: Modifier, x: Dp, y: Dp) = modifier.offset(x, y)
}
