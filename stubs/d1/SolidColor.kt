// Stand-in for androidx.compose.ui.graphics.SolidColor under its hybrid name: a d1.Brush holding the real one.
package d1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor as RealSolidColor

class SolidColor(color: Long, marker: Any?) : Brush(RealSolidColor(Color(color.toULong())))
