// Stand-in for androidx.compose.ui.text.input.KeyboardType under its minified name: b is the Companion, whose h is
// Text (to the Java a KeyboardType is its int).
package i2

import androidx.compose.ui.text.input.KeyboardType

class y_2 private constructor() {
    class a_2 internal constructor() {
        @JvmName("h") fun h() = KeyboardType.Text
    }

    companion object {
        @JvmField val b = a_2()
    }
}
