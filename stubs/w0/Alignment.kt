// Stand-in for androidx.compose.ui.Alignment under its hybrid name: the Companion has e_2.a_2's letters and the
// readable getters; Horizontal and Vertical are what those getters hand out (e_2.b_2 and e_2.c_2).
package w0

import androidx.compose.ui.Alignment as RealAlignment

class Alignment private constructor() {
    interface Horizontal : RealAlignment.Horizontal

    interface Vertical : RealAlignment.Vertical

    companion object Companion : e_2.a_2() {
        fun getCenter() = e()
        fun getCenterVertically() = i()
        fun getStart() = k()
        fun getTop() = l()
        fun getTopStart() = o()
    }
}
