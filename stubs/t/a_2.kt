// Stand-in for androidx.compose.foundation.layout.Arrangement under its minified name: a is the object, l spacedBy,
// d Start, e Top; f_2 (HorizontalOrVertical) and m_2 (Vertical) are the real ones (l and e give wrappers that forward
// to the real arrangement).
package t

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Arrangement as RealArrangement

class a_2 private constructor() {
    interface f_2 : RealArrangement.HorizontalOrVertical

    interface m_2 : RealArrangement.Vertical

    private class Spaced(private val a: RealArrangement.HorizontalOrVertical) : f_2,
        RealArrangement.HorizontalOrVertical by a {
        override fun equals(other: Any?) = other is Spaced && other.a == a

        override fun hashCode() = a.hashCode()
    }

    private object Top : m_2, RealArrangement.Vertical by RealArrangement.Top

    @JvmName("l") fun l(space: Dp): f_2 = Spaced(RealArrangement.spacedBy(space))

    fun d() = RealArrangement.Start

    fun e(): m_2 = Top

    companion object {
        @JvmField val a = a_2()
    }
}
