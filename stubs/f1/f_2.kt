// Stand-in for androidx.compose.ui.graphics.drawscope.DrawScope under its minified name: a DrawScope that forwards
// to the real one. c is size, W0 center, n0 toPx(Dp), u0 drawContext (its f is the canvas). The static draw calls
// are the $default forms: each bit set in mask gives that parameter DrawScope's default. V is drawRect, d1
// drawOval, V0 drawPath, w1 drawCircle, y0 drawLine, r0 drawArc, all with a colour.
package f1

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import d1.g1_2
import d1.n2_2
import d1.o2_2
import androidx.compose.ui.graphics.drawscope.DrawContext as RealDrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope as RealDrawScope

open class f_2 internal constructor(s: RealDrawScope) : RealDrawScope by s {
    @JvmName("c") fun c() = size

    @JvmName("W0") fun W0() = center

    fun n0(dp: Float) = Dp(dp).toPx()

    fun u0() = DrawContext(drawContext)

    class DrawContext internal constructor(c: RealDrawContext) : RealDrawContext by c {
        fun f() = g1_2(canvas)
    }

    companion object {
        /** s itself when it is already an f_2, else a wrapper (an f1.DrawScope, so the Java may cast it to either). */
        @JvmStatic fun of(s: RealDrawScope): f_2 = s as? f_2 ?: DrawScope(s)

        private fun Int.bit(i: Int) = this shr i and 1 != 0

        private fun alpha(mask: Int, i: Int, alpha: Float) = if (mask.bit(i)) 1f else alpha

        private fun style(mask: Int, i: Int, style: g_2?) = if (mask.bit(i)) Fill else style!!.real

        private fun blend(mask: Int, i: Int, blendMode: BlendMode) = if (mask.bit(i)) RealDrawScope.DefaultBlendMode else blendMode

        private fun RealDrawScope.topLeft(mask: Int, i: Int, topLeft: Offset) = if (mask.bit(i)) Offset.Zero else topLeft

        private fun RealDrawScope.size(mask: Int, i: Int, size: Size, topLeft: Offset) =
            if (mask.bit(i)) Size(this.size.width - topLeft.x, this.size.height - topLeft.y) else size

        /**
         * Bit 5 (colorFilter) of mask is never read, so colorFilter passes through as given,
         * unlike DrawScope's drawRect$default, where that bit sets it to null. The colorFilter bit
         * goes unread in d1, V0, w1, y0 and r0 as well.
         */
        @JvmStatic @JvmName("V")
        fun V(s: RealDrawScope, color: Color, topLeft: Offset, size: Size, alpha: Float, style: g_2?, colorFilter: ColorFilter?,
              blendMode: BlendMode, mask: Int, marker: Any?) {
            val at = s.topLeft(mask, 1, topLeft)
            s.drawRect(color, at, s.size(mask, 2, size, at), alpha(mask, 3, alpha), style(mask, 4, style), colorFilter,
                blend(mask, 6, blendMode))
        }

        @JvmStatic @JvmName("d1")
        fun d1(s: RealDrawScope, color: Color, topLeft: Offset, size: Size, alpha: Float, style: g_2?, colorFilter: ColorFilter?,
               blendMode: BlendMode, mask: Int, marker: Any?) {
            val at = s.topLeft(mask, 1, topLeft)
            s.drawOval(color, at, s.size(mask, 2, size, at), alpha(mask, 3, alpha), style(mask, 4, style), colorFilter,
                blend(mask, 6, blendMode))
        }

        @JvmStatic @JvmName("V0")
        fun V0(s: RealDrawScope, path: n2_2, color: Color, alpha: Float, style: g_2?, colorFilter: ColorFilter?,
               blendMode: BlendMode, mask: Int, marker: Any?) =
            s.drawPath(path.real, color, alpha(mask, 2, alpha), style(mask, 3, style), colorFilter, blend(mask, 5, blendMode))

        @JvmStatic @JvmName("w1")
        fun w1(s: RealDrawScope, color: Color, radius: Float, center: Offset, alpha: Float, style: g_2?, colorFilter: ColorFilter?,
               blendMode: BlendMode, mask: Int, marker: Any?) =
            s.drawCircle(color, if (mask.bit(1)) s.size.minDimension / 2f else radius, if (mask.bit(2)) s.center else center,
                alpha(mask, 3, alpha), style(mask, 4, style), colorFilter, blend(mask, 6, blendMode))

        @JvmStatic @JvmName("y0")
        fun y0(s: RealDrawScope, color: Color, start: Offset, end: Offset, strokeWidth: Float, cap: StrokeCap, pathEffect: o2_2?,
               alpha: Float, colorFilter: ColorFilter?, blendMode: BlendMode, mask: Int, marker: Any?) =
            s.drawLine(color, start, end, if (mask.bit(3)) Stroke.HairlineWidth else strokeWidth,
                if (mask.bit(4)) Stroke.DefaultCap else cap, if (mask.bit(5)) null else pathEffect?.real,
                alpha(mask, 6, alpha), colorFilter, blend(mask, 8, blendMode))

        @JvmStatic @JvmName("r0")
        fun r0(s: RealDrawScope, color: Color, startAngle: Float, sweepAngle: Float, useCenter: Boolean, topLeft: Offset,
               size: Size, alpha: Float, style: g_2?, colorFilter: ColorFilter?, blendMode: BlendMode, mask: Int, marker: Any?) {
            val at = s.topLeft(mask, 4, topLeft)
            s.drawArc(color, startAngle, sweepAngle, useCenter, at, s.size(mask, 5, size, at), alpha(mask, 6, alpha),
                style(mask, 7, style), colorFilter, blend(mask, 9, blendMode))
        }
    }
}
