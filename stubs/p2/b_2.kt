// Stand-in for androidx.compose.ui.unit.Constraints under its minified name: a boxes (to the Java a Constraints is
// its long).
package p2

import androidx.compose.ui.unit.Constraints

object b_2 {
    @JvmStatic @JvmName("a") fun a(value: Constraints): Constraints? = value
}
