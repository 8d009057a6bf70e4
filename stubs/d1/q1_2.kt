// Stand-in for androidx.compose.ui.graphics.ColorKt under its minified name: d is Color(Long), h luminance, i toArgb.
package d1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb

object q1_2 {
    @JvmStatic @JvmName("d") fun d(color: Long) = Color(color)

    @JvmStatic @JvmName("h") fun h(color: Color) = color.luminance()

    @JvmStatic @JvmName("i") fun i(color: Color) = color.toArgb()
}
