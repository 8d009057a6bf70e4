// Stand-in for androidx.compose.ui.graphics.Shape under its minified name.
package d1

import androidx.compose.ui.graphics.Shape

interface z2_2 : Shape
