// Stand-in for androidx.compose.ui.graphics.Color under its hybrid name: the box d1.o1_2 with its letters, also a
// graphics.ColorUtil; g makes this kind of box.
package d1

import androidx.compose.ui.graphics.Color as RealColor

class Color private constructor(v: RealColor) : graphics.ColorUtil(v) {
    companion object Companion : o1_2.a_2() {
        @JvmStatic @JvmName("g") fun g(v: RealColor) = Color(v)
    }
}
