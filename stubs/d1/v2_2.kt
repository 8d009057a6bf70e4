// Stand-in for androidx.compose.ui.graphics.ShaderBrush under its minified name: b is createShader(size).
package d1

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush

abstract class v2_2 : ShaderBrush() {
    @JvmName("b") fun b(size: Size) = createShader(size)
}
