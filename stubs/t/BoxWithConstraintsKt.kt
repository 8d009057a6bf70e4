// Stand-in for androidx.compose.foundation.layout.BoxWithConstraintsKt under its hybrid name: a and
// BoxWithConstraints are BoxWithConstraints; content is a Java lambda that takes a t.BoxWithConstraintsScope and
// casts its composer to j0.Composer, so it gets both wrapped.
@file:JvmName("BoxWithConstraintsKt")

package t

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import j0.l_2

@Composable @JvmName("a")
fun a(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: (BoxWithConstraintsScope, Composer, Int) -> Any?,
) = androidx.compose.foundation.layout.BoxWithConstraints(modifier, contentAlignment, propagateMinConstraints) {
    content(BoxWithConstraintsScope.of(this), l_2.of(currentComposer), 0)
}

@Composable @JvmName("BoxWithConstraints")
fun boxWithConstraints(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: (BoxWithConstraintsScope, Composer, Int) -> Any?,
) = a(modifier, contentAlignment, propagateMinConstraints, content)
