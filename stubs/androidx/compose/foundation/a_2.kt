// Stand-in for androidx.compose.foundation.BackgroundKt under its minified name: d is background(color, shape)
// $default, b background(brush, shape, alpha)$default; each bit set in mask (2, 4) leaves that parameter at its
// default.
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object a_2 {
    @JvmStatic @JvmName("d")
    fun d(modifier: Modifier, color: Color, shape: Shape?, mask: Int, marker: Any?) =
        d_2.of(modifier.background(color, if (mask and 2 != 0) RectangleShape else shape!!))

    @JvmStatic
    fun b(modifier: Modifier, brush: Brush, shape: Shape?, alpha: Float, mask: Int, marker: Any?) =
        d_2.of(modifier.background(brush, if (mask and 2 != 0) RectangleShape else shape!!, if (mask and 4 != 0) 1f else alpha))
}
