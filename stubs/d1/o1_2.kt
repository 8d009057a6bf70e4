// Stand-in for androidx.compose.ui.graphics.Color under its minified name. The Java holds a colour as its packed
// long; Color is a final value class, so its box (g boxes, u unboxes) is a class of its own. k is copy$default,
// m equals, b the Companion (a = Black, d = Transparent, f = White).
package d1

import androidx.compose.ui.graphics.Color

open class o1_2 protected constructor(private val v: Color) {
    @JvmName("u") fun u() = v

    override fun equals(other: Any?) = other is o1_2 && other.v == v

    override fun hashCode() = v.hashCode()

    override fun toString() = v.toString()

    open class a_2 {
        @JvmName("a") fun a() = Color.Black

        @JvmName("d") fun d() = Color.Transparent

        @JvmName("f") fun f() = Color.White
    }

    companion object {
        @JvmField val b = a_2()

        @JvmStatic @JvmName("g") fun g(v: Color) = o1_2(v)

        /** copy(alpha, red, green, blue); each bit set in mask (1, 2, 4, 8) keeps that channel of color. */
        @JvmStatic @JvmName("k")
        fun k(color: Color, alpha: Float, red: Float, green: Float, blue: Float, mask: Int, marker: Any?) = color.copy(
            if (mask and 1 != 0) color.alpha else alpha,
            if (mask and 2 != 0) color.red else red,
            if (mask and 4 != 0) color.green else green,
            if (mask and 8 != 0) color.blue else blue,
        )

        @JvmStatic @JvmName("m") fun m(a: Color, b: Color) = a == b
    }
}
