// Stand-in for androidx.compose.ui.node.LayoutModifierNode under its minified name: it IS one, whose measure is b,
// taking the scope and the measurable as layout.CarState2 and layout.CameraMode and the constraints as their long.
package t1

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import layout.CameraMode
import layout.CarState2

interface d0_2 : LayoutModifierNode {
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("b")
    fun b(scope: CarState2, measurable: CameraMode, constraints: Constraints): layout.MeasureResult

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult =
        b(CarState2.of(this), CameraMode.of(measurable), constraints)
}
