// Stand-in for androidx.compose.ui.layout.MeasureScope under the name layout.CarState2 that the code gives it: it IS
// one and hands every call on.
package layout

import androidx.compose.ui.layout.MeasureScope

class CarState2 private constructor(private val scope: MeasureScope) : MeasureScope by scope {
    companion object {
        @JvmStatic fun of(scope: MeasureScope) = scope as? CarState2 ?: CarState2(scope)
    }
}
