// Stand-in for androidx.compose.ui.graphics.Brush under its hybrid name. Compose's Brush is sealed, so this holds
// the real one (real). Companion: b and h are verticalGradient$default (as d1.e1_2.a_2.h; the callers hand in top
// and bottom colours), d is linearGradient$default (bits 1, 2, 3 of mask leave start, end, tileMode at their defaults).
package d1

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.Brush as RealBrush

open class Brush internal constructor(@JvmField val real: RealBrush) {
    companion object Companion {
        @JvmName("b")
        fun b(companion: Companion, colors: List<*>, startY: Float, endY: Float, tileMode: TileMode, mask: Int, marker: Any?) =
            Brush(e1_2.a_2.h(e1_2.a_2, colors, startY, endY, tileMode, mask, marker))

        @JvmName("d")
        fun d(companion: Companion, colors: List<*>, start: Offset, end: Offset, tileMode: TileMode, mask: Int, marker: Any?) =
            Brush(
                RealBrush.linearGradient(
                    colors.map { (it as o1_2).u() },
                    if (mask and 2 != 0) Offset.Zero else start,
                    if (mask and 4 != 0) Offset.Infinite else end,
                    if (mask and 8 != 0) TileMode.Clamp else tileMode,
                ),
            )

        @JvmName("h")
        fun h(companion: Companion, colors: List<*>, startY: Float, endY: Float, tileMode: TileMode, mask: Int, marker: Any?) =
            b(companion, colors, startY, endY, tileMode, mask, marker)
    }
}
