// Stand-in for androidx.compose.foundation.shape.RoundedCornerShapeKt under its minified name: c is
// RoundedCornerShape(size: Dp), a RoundedCornerShape(percent: Int).
package y

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

object g_2 {
    @JvmStatic @JvmName("c") fun c(size: Dp) = f_2(RoundedCornerShape(size))

    @JvmStatic fun a(percent: Int): d1.z2_2 = f_2(RoundedCornerShape(percent))
}
