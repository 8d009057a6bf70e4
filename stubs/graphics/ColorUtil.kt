// Stand-in for androidx.compose.ui.graphics.Color under the hybrid name graphics.ColorUtil: red/green/blue of a
// packed colour, and the box (d1.Color is one) whose getValue unboxes it.
package graphics

import androidx.compose.ui.graphics.Color

open class ColorUtil protected constructor(v: Color) : d1.o1_2(v) {
    @JvmName("getValue") fun getValue() = u()

    companion object {
        @JvmStatic @JvmName("red") fun red(color: Color) = color.red

        @JvmStatic @JvmName("green") fun green(color: Color) = color.green

        @JvmStatic @JvmName("blue") fun blue(color: Color) = color.blue
    }
}
