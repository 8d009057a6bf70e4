// Stand-in for androidx.compose.ui.draw.DrawModifierKt under its minified name: b is drawBehind, whose Java block
// gets the DrawScope as an f1.f_2.
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import f1.f_2
import m5.l_2

object b_2 {
    @JvmStatic fun b(modifier: Modifier, onDraw: l_2<f_2, *>): d_2 = d_2.of(modifier.drawBehind { onDraw.i(f_2.of(this)) })
}
