// Stand-in for androidx.compose.foundation.BorderKt under its minified name: f is border(width, color, shape).
package n

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

object g_2 {
    @JvmStatic @JvmName("f")
    fun f(modifier: Modifier, width: Dp, color: Color, shape: Shape) = d_2.of(modifier.border(width, color, shape))
}
