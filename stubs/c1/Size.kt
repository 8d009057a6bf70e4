// Stand-in for androidx.compose.ui.geometry.Size under its hybrid name: d is the constructor (as c1.k_2.d).
package c1

import androidx.compose.ui.geometry.Size as RealSize

object Size {
    @JvmStatic @JvmName("d") fun d(packed: Long) = RealSize(packed)
}
