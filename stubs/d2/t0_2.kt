// Stand-in for androidx.compose.ui.text.TextPainterKt under its minified name: c is DrawScope.drawText(
// TextLayoutResult, color, topLeft, ...)$default; each bit set in mask (2 ... 128) leaves that parameter at its default.
@file:JvmName("t0_2")

package d2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.style.TextDecoration

@JvmName("c")
fun c(
    scope: DrawScope, layout: n0_2, color: Color, topLeft: Offset, alpha: Float, shadow: Shadow?,
    textDecoration: TextDecoration?, drawStyle: DrawStyle?, blendMode: BlendMode, mask: Int, marker: Any?,
) = scope.drawText(
    layout.real,
    if (mask and 2 != 0) Color.Unspecified else color,
    if (mask and 4 != 0) Offset.Zero else topLeft,
    if (mask and 8 != 0) Float.NaN else alpha,
    if (mask and 16 != 0) null else shadow,
    if (mask and 32 != 0) null else textDecoration,
    if (mask and 64 != 0) null else drawStyle,
    if (mask and 128 != 0) DrawScope.DefaultBlendMode else blendMode,
)
