// Stand-in for kotlin.Result under its readable name in a5 (files importing the real one point here for its
// minified members). As in Kotlin, a result is held as the bare value or a failure from ResultKt.createFailure:
// b is constructor-impl, f isFailure-impl, g isSuccess-impl, d exceptionOrNull-impl, o the Companion.
package a5

class Result private constructor() {
    companion object {
        @JvmField
        val o: Companion = this

        @JvmStatic
        fun b(value: Any?): Any? = value

        @JvmStatic
        fun f(result: Any?): Boolean = kotlin.Result.success(result).isFailure

        @JvmStatic
        fun g(result: Any?): Boolean = kotlin.Result.success(result).isSuccess

        @JvmStatic
        fun d(result: Any?): Throwable? = kotlin.Result.success(result).exceptionOrNull()
    }
}
