// Stand-in for androidx.compose.ui.graphics.StrokeJoin under its minified name: a is the Companion (a = Bevel,
// b = Miter, c = Round), e equals.
package d1

import androidx.compose.ui.graphics.StrokeJoin

class c3_2 private constructor() {
    class a_2 internal constructor() {
        @JvmName("a") fun a() = StrokeJoin.Bevel

        @JvmName("b") fun b() = StrokeJoin.Miter

        @JvmName("c") fun c() = StrokeJoin.Round
    }

    companion object {
        @JvmField val a = a_2()

        @JvmStatic @JvmName("e") fun e(x: StrokeJoin, y: StrokeJoin) = x == y
    }
}
