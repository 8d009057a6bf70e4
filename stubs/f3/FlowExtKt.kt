// Stand-in for androidx.lifecycle.compose.FlowExtKt under its readable name, and c, its minified
// collectAsStateWithLifecycle: the State is a j0.State.
@file:JvmName("FlowExtKt")

package f3

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle as collect
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.StateFlow

@Composable
fun <T> collectAsStateWithLifecycle(
    flow: StateFlow<T>,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext,
): j0.State = j0.State.of(flow.collect(lifecycleOwner, minActiveState, context))

@Composable
fun <T> c(
    flow: StateFlow<T>,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext,
): j0.State = collectAsStateWithLifecycle(flow, lifecycleOwner, minActiveState, context)
