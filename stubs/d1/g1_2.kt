// Stand-in for androidx.compose.ui.graphics.Canvas under its minified name: the real canvas (real), forwarded to.
package d1

import androidx.compose.ui.graphics.Canvas

class g1_2(@JvmField val real: Canvas) : Canvas by real
