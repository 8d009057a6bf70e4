// Stand-in for androidx.compose.foundation.layout.OffsetKt under its hybrid name: b is offset(x, y).
package t

import androidx.compose.foundation.layout.offset
import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import androidx.compose.ui.unit.Dp

object OffsetKt {
    @JvmStatic @JvmName("b") fun b(modifier: Modifier, x: Dp, y: Dp) = d_2.of(modifier.offset(x, y))
}
