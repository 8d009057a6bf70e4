// Stand-in for androidx.compose.ui.graphics.Path under its minified name: the real path (real), forwarded to;
// d is moveTo, k lineTo.
package d1

import androidx.compose.ui.graphics.Path

class n2_2(@JvmField val real: Path) : Path by real {
    fun d(x: Float, y: Float) = real.moveTo(x, y)

    fun k(x: Float, y: Float) = real.lineTo(x, y)
}
