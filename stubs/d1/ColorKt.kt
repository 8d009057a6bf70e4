// Stand-in for androidx.compose.ui.graphics.ColorKt under its hybrid name: d is Color(Long), b Color(Int), and
// Color$default is Color(red, green, blue, alpha) with bit 3 of mask leaving alpha at 0xFF.
package d1

import androidx.compose.ui.graphics.Color

object ColorKt {
    @JvmStatic @JvmName("d") fun d(color: Long) = Color(color)

    @JvmStatic @JvmName("b") fun b(color: Int) = Color(color)

    @JvmStatic @JvmName("Color\$default")
    fun colorDefault(red: Int, green: Int, blue: Int, alpha: Int, mask: Int, marker: Any?) =
        Color(red, green, blue, if (mask and 8 != 0) 0xFF else alpha)
}
