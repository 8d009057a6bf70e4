// Stand-in for androidx.compose.ui.graphics.drawscope.DrawScope under its hybrid name: the wrapper f1.f_2 with its
// members; every wrapper f_2.of makes is one of these.
package f1

import androidx.compose.ui.graphics.drawscope.DrawScope as RealDrawScope

class DrawScope internal constructor(s: RealDrawScope) : f_2(s)
