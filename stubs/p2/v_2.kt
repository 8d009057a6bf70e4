// Stand-in for androidx.compose.ui.unit.TextUnit under its minified name: b is the Companion, whose a is Unspecified.
package p2

import androidx.compose.ui.unit.TextUnit

class v_2 private constructor() {
    class a_2 internal constructor() {
        @JvmName("a") fun a() = TextUnit.Unspecified
    }

    companion object {
        @JvmField val b = a_2()
    }
}
