// Stand-in for androidx.compose.ui.graphics.drawscope.Fill under its minified name: a is the one instance.
package f1

import androidx.compose.ui.graphics.drawscope.Fill

class j_2 private constructor() : g_2(Fill) {
    companion object {
        @JvmField val a = j_2()
    }
}
