// Stand-in for androidx.lifecycle.compose.FlowExtKt under its readable name, and c, its minified
// collectAsStateWithLifecycle: the State is a j0.State. The flow is the receiver, as in the library, so the Java's
// default bits fall on the three parameters after it.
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
fun <T> StateFlow<T>.collectAsStateWithLifecycle(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext,
): j0.State = j0.State.of(collect(lifecycleOwner, minActiveState, context))

@Composable
fun <T> StateFlow<T>.c(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext,
): j0.State = collectAsStateWithLifecycle(lifecycleOwner, minActiveState, context)
