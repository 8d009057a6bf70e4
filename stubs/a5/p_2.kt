// Stand-in for kotlin.Result under its minified name. As in Kotlin, a result is held as the bare value or a
// failure from a5.q_2.a: b is constructor-impl, f isFailure-impl, a box-impl, o the Companion (a_2).
package a5

class p_2 private constructor() {
    companion object a_2 {
        @JvmField
        val o: a_2 = this

        @JvmStatic
        fun b(value: Any?): Any? = value

        @JvmStatic
        fun f(result: Any?): Boolean = kotlin.Result.success(result).isFailure

        @JvmStatic
        fun a(result: Any?): Any = kotlin.Result.success(result)
    }
}
