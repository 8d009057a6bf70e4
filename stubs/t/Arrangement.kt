// Stand-in for androidx.compose.foundation.layout.Arrangement under its hybrid name: INSTANCE is the object, l is
// spacedBy, b Center, c SpaceEvenly, d and getStart Start, e and getTop Top; HorizontalOrVertical and Vertical are
// the real ones (l and e give wrappers that forward to the real arrangement).
package t

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Arrangement as RealArrangement

class Arrangement private constructor() {
    interface HorizontalOrVertical : RealArrangement.HorizontalOrVertical

    interface Vertical : RealArrangement.Vertical

    private class Spaced(private val a: RealArrangement.HorizontalOrVertical) : HorizontalOrVertical,
        RealArrangement.HorizontalOrVertical by a {
        override fun equals(other: Any?) = other is Spaced && other.a == a

        override fun hashCode() = a.hashCode()
    }

    private object Top : Vertical, RealArrangement.Vertical by RealArrangement.Top

    @JvmName("l") fun l(space: Dp): HorizontalOrVertical = Spaced(RealArrangement.spacedBy(space))

    fun b() = RealArrangement.Center

    fun c() = RealArrangement.SpaceEvenly

    fun d() = RealArrangement.Start

    fun getStart() = d()

    fun e(): Vertical = Top

    fun getTop() = e()

    companion object {
        @JvmField val INSTANCE = Arrangement()
    }
}
