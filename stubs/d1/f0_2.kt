// Stand-in for androidx.compose.ui.graphics.AndroidCanvas_androidKt under its minified name: d is nativeCanvas.
package d1

import androidx.compose.ui.graphics.nativeCanvas

object f0_2 {
    @JvmStatic fun d(canvas: g1_2) = canvas.real.nativeCanvas
}
