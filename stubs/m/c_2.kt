// Stand-in for androidx.compose.animation.core.AnimateAsStateKt under its minified name: c is animateDpAsState (bit 8
// of defaults leaves finishedListener at null); the state hands its value on as the Dp box p2.h_2.
@file:JvmName("c_2")

package m

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import j0.b4_2
import p2.h_2

@Composable
fun c(targetValue: Float, animationSpec: AnimationSpec<Dp>, label: String, finishedListener: ((Dp) -> Unit)? = null): b4_2 {
    val state = animateDpAsState(Dp(targetValue), animationSpec, label, finishedListener)
    return remember(state) { b4_2.of(derivedStateOf { h_2(state.value) }) }
}
