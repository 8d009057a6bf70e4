// Stand-in for androidx.compose.ui.semantics.SemanticsPropertyReceiver under its minified name: the real receiver,
// forwarded to.
package a2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class x_2 private constructor(r: SemanticsPropertyReceiver) : SemanticsPropertyReceiver by r {
    companion object {
        @JvmStatic fun of(r: SemanticsPropertyReceiver) = r as? x_2 ?: x_2(r)
    }
}
