// Stand-in for androidx.compose.ui.geometry.Size under its minified name. The Java holds a Size as its packed long;
// Size is a final value class, so its box (c boxes, m unboxes) is a class of its own. b is the Companion
// (a = Unspecified), d the constructor, h getMinDimension, k isEmpty.
package c1

import androidx.compose.ui.geometry.Size

class k_2 private constructor(private val v: Size) {
    @JvmName("m") fun m() = v

    override fun equals(other: Any?) = other is k_2 && other.v == v

    override fun hashCode() = v.hashCode()

    override fun toString() = v.toString()

    class a_2 internal constructor() {
        @JvmName("a") fun a() = Size.Unspecified
    }

    companion object {
        @JvmField val b = a_2()

        @JvmStatic @JvmName("c") fun c(v: Size) = k_2(v)

        @JvmStatic @JvmName("d") fun d(packed: Long) = Size(packed)

        @JvmStatic @JvmName("h") fun h(v: Size) = v.minDimension

        @JvmStatic @JvmName("k") fun k(v: Size) = v.isEmpty()
    }
}
