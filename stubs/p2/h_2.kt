// Stand-in for androidx.compose.ui.unit.Dp under its minified name: g is the constructor (to the Java a Dp is its
// float), l unboxes. Dp is a final value class, so its box is a class of its own.
package p2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class h_2(private val v: Dp) {
    @JvmName("l") fun l() = v

    override fun equals(other: Any?) = other is h_2 && other.v == v

    override fun hashCode() = v.hashCode()

    override fun toString() = v.toString()

    companion object {
        @JvmStatic @JvmName("g") fun g(value: Float) = Dp(value)

        @JvmStatic @JvmName("g") fun g(value: Int) = value.dp
    }
}
