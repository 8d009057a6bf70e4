// Stand-in for androidx.compose.ui.graphics.StrokeCap under its minified name: a is the Companion (a = Butt,
// b = Round, c = Square), e equals.
package d1

import androidx.compose.ui.graphics.StrokeCap

class b3_2 private constructor() {
    open class a_2 {
        @JvmName("a") fun a() = StrokeCap.Butt

        @JvmName("b") fun b() = StrokeCap.Round

        @JvmName("c") fun c() = StrokeCap.Square
    }

    companion object {
        @JvmField val a = a_2()

        @JvmStatic @JvmName("e") fun e(x: StrokeCap, y: StrokeCap) = x == y
    }
}
