// Stand-in for androidx.compose.foundation.layout.FlowLayoutKt under its hybrid name: a is FlowRow(modifier,
// horizontalArrangement, verticalArrangement, itemVerticalAlignment, maxItemsInEachRow, maxLines, content).
@file:JvmName("FlowLayoutKt")

package t

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import j0.l_2

@Composable @JvmName("a")
fun flowRow(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    itemVerticalAlignment: Alignment.Vertical = Alignment.Top,
    maxItemsInEachRow: Int = Int.MAX_VALUE,
    maxLines: Int = Int.MAX_VALUE,
    content: (FlowRowScope, Composer, Int) -> Any?,
) = FlowRow(modifier, horizontalArrangement, verticalArrangement, itemVerticalAlignment, maxItemsInEachRow, maxLines) {
    // Unlike a plain FlowRow content lambda, this one always gets 0 as its changed flags and its
    // composer wrapped by l_2.of.
    content(this, l_2.of(currentComposer), 0)
}
