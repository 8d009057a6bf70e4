// Stand-in for androidx.compose.ui.graphics.PathEffect under its minified name: the real effect (real).
package d1

import androidx.compose.ui.graphics.PathEffect

class o2_2(@JvmField val real: PathEffect) : PathEffect by real
