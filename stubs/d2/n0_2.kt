// Stand-in for androidx.compose.ui.text.TextLayoutResult under its minified name. TextLayoutResult is final, so this
// holds the real one (real); B is its size.
package d2

import androidx.compose.ui.text.TextLayoutResult

class n0_2(@JvmField val real: TextLayoutResult) {
    @JvmName("B") fun B() = real.size
}
