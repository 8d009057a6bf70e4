// Stand-in for androidx.compose.ui.semantics.SemanticsPropertiesKt under its minified name: M sets the
// contentDescription.
package a2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

object v_2 {
    @JvmStatic fun M(receiver: SemanticsPropertyReceiver, value: String) {
        receiver.contentDescription = value
    }
}
