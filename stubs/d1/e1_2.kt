// Stand-in for androidx.compose.ui.graphics.Brush under its minified name: b is the Companion, whose h is
// verticalGradient$default (bits 1, 2, 3 of mask leave startY, endY, tileMode at their defaults). The colours come
// as a list of d1.o1_2 boxes.
package d1

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.TileMode

class e1_2 private constructor() {
    object a_2 {
        @JvmStatic @JvmName("h")
        fun h(companion: a_2, colors: List<*>, startY: Float, endY: Float, tileMode: TileMode, mask: Int, marker: Any?) =
            Brush.verticalGradient(
                colors.map { (it as o1_2).u() },
                if (mask and 2 != 0) 0f else startY,
                if (mask and 4 != 0) Float.POSITIVE_INFINITY else endY,
                if (mask and 8 != 0) TileMode.Clamp else tileMode,
            )
    }

    companion object {
        @JvmField val b = a_2
    }
}
