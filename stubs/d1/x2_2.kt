// Stand-in for androidx.compose.ui.graphics.Shadow under its minified name. Shadow is final, so this holds the real
// one (real), built from the Java's (color, offset, blurRadius, marker).
package d1

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow

class x2_2(color: Long, offset: Long, blurRadius: Float, marker: Any?) {
    @JvmField val real = Shadow(Color(color.toULong()), Offset(offset), blurRadius)
}
