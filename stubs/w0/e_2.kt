// Stand-in for androidx.compose.ui.Alignment under its minified name: a is the Companion, b_2 and c_2 wrap a
// Horizontal and a Vertical (each is the real one and forwards to it).
package w0

import androidx.compose.ui.Alignment as RealAlignment

class e_2 private constructor() {
    class b_2(private val h: RealAlignment.Horizontal) : Alignment.Horizontal, RealAlignment.Horizontal by h {
        override fun equals(other: Any?) = h == (if (other is b_2) other.h else other)
        override fun hashCode() = h.hashCode()
    }

    class c_2(private val v: RealAlignment.Vertical) : Alignment.Vertical, RealAlignment.Vertical by v {
        override fun equals(other: Any?) = v == (if (other is c_2) other.v else other)
        override fun hashCode() = v.hashCode()
    }

    /** Alignment.Companion: the letters are its getters' names in alphabetical order, a = Bottom ... o = TopStart. */
    open class a_2 {
        fun a() = c_2(RealAlignment.Bottom)
        fun b() = RealAlignment.BottomCenter
        fun d() = RealAlignment.BottomStart
        fun e() = RealAlignment.Center
        fun g() = b_2(RealAlignment.CenterHorizontally)
        fun h() = RealAlignment.CenterStart
        fun i() = c_2(RealAlignment.CenterVertically)
        fun k() = b_2(RealAlignment.Start)
        fun l() = c_2(RealAlignment.Top)
        fun m() = RealAlignment.TopCenter
        fun n() = RealAlignment.TopEnd
        fun o() = RealAlignment.TopStart
    }

    companion object {
        @JvmField val a = a_2()
    }
}
