// Stand-in for androidx.compose.ui.text.style.TextOverflow under its hybrid name: the Companion's b is Clip and
// e Ellipsis (to the Java a TextOverflow is its int).
package o2

import androidx.compose.ui.text.style.TextOverflow as RealTextOverflow

class TextOverflow private constructor() {
    companion object Companion {
        @JvmName("b") fun b() = RealTextOverflow.Clip

        @JvmName("e") fun e() = RealTextOverflow.Ellipsis
    }
}
