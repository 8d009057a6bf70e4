// Stand-in for androidx.compose.foundation.shape.RoundedCornerShape under its minified name: a d1.z2_2 (Shape) that
// forwards to the real one.
package y

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

class f_2(private val shape: RoundedCornerShape) : d1.z2_2, Shape by shape {
    override fun equals(other: Any?) = other is f_2 && other.shape == shape

    override fun hashCode() = shape.hashCode()

    override fun toString() = shape.toString()
}
