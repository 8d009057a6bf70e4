// Stand-in for androidx.compose.ui.semantics.SemanticsModifierKt under its minified name: c is semantics$default
// (bit 0 of mask leaves mergeDescendants at false); the Java block gets the receiver as an a2.x_2.
package a2

import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import androidx.compose.ui.semantics.semantics
import m5.l_2

object o_2 {
    @JvmStatic fun c(modifier: Modifier, mergeDescendants: Boolean, properties: l_2<x_2, *>, mask: Int, marker: Any?) =
        d_2.of(modifier.semantics(mergeDescendants && mask and 1 == 0) { properties.i(x_2.of(this)) })
}
