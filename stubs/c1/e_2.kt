// Stand-in for androidx.compose.ui.geometry.Offset under its minified name. The Java holds an Offset as its packed
// long; Offset is a final value class, so its box (d boxes, t unboxes) is a class of its own. b is the Companion
// (c = Zero), e the constructor, q plus, r times.
package c1

import androidx.compose.ui.geometry.Offset

class e_2 private constructor(private val v: Offset) {
    @JvmName("t") fun t() = v

    override fun equals(other: Any?) = other is e_2 && other.v == v

    override fun hashCode() = v.hashCode()

    override fun toString() = v.toString()

    class a_2 internal constructor() {
        @JvmName("c") fun c() = Offset.Zero
    }

    companion object {
        @JvmField val b = a_2()

        @JvmStatic @JvmName("d") fun d(v: Offset) = e_2(v)

        @JvmStatic @JvmName("e") fun e(packed: Long) = Offset(packed)

        @JvmStatic @JvmName("q") fun q(a: Offset, b: Offset) = a + b

        @JvmStatic @JvmName("r") fun r(a: Offset, factor: Float) = a * factor
    }
}
