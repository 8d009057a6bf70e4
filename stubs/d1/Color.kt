// Stand-in for androidx.compose.ui.graphics.Color under its hybrid name: the box d1.o1_2 with its letters; g makes
// this kind of box.
package d1

import androidx.compose.ui.graphics.Color as RealColor

class Color private constructor(v: RealColor) : o1_2(v) {
    companion object Companion : o1_2.a_2() {
        @JvmStatic @JvmName("g") fun g(v: RealColor) = Color(v)
    }
}
