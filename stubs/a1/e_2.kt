// Stand-in for androidx.compose.ui.draw.ClipKt under its minified name: a is clip, b is clipToBounds.
package a1

import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Shape

object e_2 {
    @JvmStatic fun a(modifier: Modifier, shape: Shape) = d_2.of(modifier.clip(shape))

    @JvmStatic fun b(modifier: Modifier) = d_2.of(modifier.clipToBounds())
}
