// Stand-in for androidx.compose.ui.unit.Dp under its hybrid name: g is the constructor, d boxes, l unboxes, f is
// compareTo. Dp is a final value class, so its box is a class of its own.
package p2

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Dp as RealDp

class Dp(private val v: RealDp) : Comparable<Dp> {
    @JvmName("l") fun l() = v

    override fun compareTo(other: Dp) = v.compareTo(other.v)

    override fun equals(other: Any?) = other is Dp && other.v == v

    override fun hashCode() = v.hashCode()

    override fun toString() = v.toString()

    companion object {
        @JvmStatic @JvmName("g") fun g(value: Float) = RealDp(value)

        @JvmStatic @JvmName("g") fun g(value: Int) = value.dp

        @JvmStatic @JvmName("d") fun d(value: RealDp) = Dp(value)

        @JvmStatic @JvmName("f") fun f(a: RealDp, b: RealDp) = a.compareTo(b)
    }
}
