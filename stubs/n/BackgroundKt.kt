// Stand-in for androidx.compose.foundation.BackgroundKt under its hybrid name: d is background(color, shape)
// $default, b background(brush, shape, alpha)$default with the brush in its d1.Brush; each bit set in mask (2, 4)
// leaves that parameter at its default.
package n

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object BackgroundKt {
    @JvmStatic @JvmName("d")
    fun d(modifier: Modifier, color: Color, shape: Shape?, mask: Int, marker: Any?) =
        d_2.of(modifier.background(color, if (mask and 2 != 0) RectangleShape else shape!!))

    @JvmStatic
    fun b(modifier: Modifier, brush: d1.Brush, shape: Shape?, alpha: Float, mask: Int, marker: Any?) =
        d_2.of(
            modifier.background(
                brush.real,
                if (mask and 2 != 0) RectangleShape else shape!!,
                if (mask and 4 != 0) 1f else alpha,
            ),
        )
}
