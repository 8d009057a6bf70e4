// Stand-in for androidx.compose.ui.draw.ClipKt under its hybrid name: a is clip (as a1.e_2.a).
package a1

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

object ClipKt {
    @JvmStatic fun a(modifier: Modifier, shape: Shape) = e_2.a(modifier, shape)
}
