// Stand-in for androidx.compose.foundation.ClickableKt under its hybrid name: e is clickable(enabled, onClickLabel,
// role, onClick)$default; each bit set in mask (1, 2, 4) leaves that parameter at its default.
package n

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import androidx.compose.ui.semantics.Role

object ClickableKt {
    @JvmStatic @JvmName("e")
    fun e(
        modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Role?, onClick: () -> Unit, mask: Int,
        marker: Any?,
    ) = d_2.of(
        modifier.clickable(
            mask and 1 != 0 || enabled,
            if (mask and 2 != 0) null else onClickLabel,
            if (mask and 4 != 0) null else role,
            onClick = onClick,
        ),
    )
}
