// Stand-in for androidx.compose.ui.graphics.drawscope.DrawStyle under its minified name. Compose's DrawStyle is
// sealed, so this holds the real one (real). stroke, cap and join serve f1.k_2, which Java hands int caps and joins.
package f1

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Stroke
import d1.o2_2

abstract class g_2 internal constructor(@JvmField val real: DrawStyle) {
    companion object {
        /** Stroke(width, miter, cap, join, pathEffect); each bit set in mask (1, 2, 4, 8, 16) takes Stroke's default. */
        @JvmStatic @JvmName("stroke")
        fun stroke(width: Float, miter: Float, cap: StrokeCap, join: StrokeJoin, pathEffect: o2_2?, mask: Int) = Stroke(
            if (mask and 1 != 0) 0f else width,
            if (mask and 2 != 0) Stroke.DefaultMiter else miter,
            if (mask and 4 != 0) Stroke.DefaultCap else cap,
            if (mask and 8 != 0) Stroke.DefaultJoin else join,
            if (mask and 16 != 0) null else pathEffect?.real,
        )

        @JvmStatic @JvmName("cap") fun cap(stroke: Stroke) = stroke.cap

        @JvmStatic @JvmName("join") fun join(stroke: Stroke) = stroke.join
    }
}
