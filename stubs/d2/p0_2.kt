// Stand-in for androidx.compose.ui.text.TextMeasurer under its minified name. TextMeasurer is final, so this holds
// the real one (real); b is measure(String, ...)$default: each bit set in mask (4 ... 512) leaves that parameter at
// measure's default (layoutDirection, density and fontFamilyResolver, whose defaults are the measurer's own, go
// together).
package d2

import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class p0_2(@JvmField val real: TextMeasurer) {
    override fun equals(other: Any?) = other is p0_2 && other.real == real

    override fun hashCode() = real.hashCode()

    companion object {
        @JvmStatic @JvmName("b")
        fun b(
            measurer: p0_2, text: String, style: TextStyle, overflow: TextOverflow, softWrap: Boolean, maxLines: Int,
            constraints: Constraints, layoutDirection: LayoutDirection?, density: Density?,
            fontFamilyResolver: FontFamily.Resolver?, skipCache: Boolean, mask: Int, marker: Any?,
        ): n0_2 {
            val m = measurer.real
            val o = if (mask and 4 != 0) TextOverflow.Clip else overflow
            val w = mask and 8 != 0 || softWrap
            val n = if (mask and 16 != 0) Int.MAX_VALUE else maxLines
            val c = if (mask and 32 != 0) Constraints() else constraints
            val s = mask and 512 == 0 && skipCache
            return n0_2(
                if (mask and 448 == 448) m.measure(text, style.real, o, w, n, c, skipCache = s)
                else m.measure(text, style.real, o, w, n, c, layoutDirection!!, density!!, fontFamilyResolver!!, s),
            )
        }
    }
}
