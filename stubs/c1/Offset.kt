// Stand-in for androidx.compose.ui.geometry.Offset under its hybrid name: e is the constructor (as c1.e_2.e).
package c1

import androidx.compose.ui.geometry.Offset as RealOffset

object Offset {
    @JvmStatic @JvmName("e") fun e(packed: Long) = RealOffset(packed)
}
