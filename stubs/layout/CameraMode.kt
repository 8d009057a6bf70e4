// Stand-in for androidx.compose.ui.layout.Measurable under the name layout.CameraMode that the code gives it: it IS
// one and hands every call on.
package layout

import androidx.compose.ui.layout.Measurable

class CameraMode private constructor(private val measurable: Measurable) : Measurable by measurable {
    companion object {
        @JvmStatic fun of(measurable: Measurable) = measurable as? CameraMode ?: CameraMode(measurable)
    }
}
