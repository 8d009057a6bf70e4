// Stand-in for androidx.compose.foundation.ClickableKt under its minified name: e is clickable(enabled, onClickLabel,
// role, onClick)$default, handed on to the hybrid name's stand-in, n.ClickableKt.
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import n.ClickableKt

object c_2 {
    @JvmStatic @JvmName("e")
    fun e(
        modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Role?, onClick: () -> Unit, mask: Int,
        marker: Any?,
    ) = ClickableKt.e(modifier, enabled, onClickLabel, role, onClick, mask, marker)
}
