// Stand-in for androidx.activity.compose.ActivityResultRegistryKt and its ManagedActivityResultLauncher under their
// readable names: the launcher IS an ActivityResultLauncher and hands every call on to the real one.
@file:JvmName("ActivityResultRegistryKt")

package c

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.app.ActivityOptionsCompat

@Composable
fun <I, O> rememberLauncherForActivityResult(contract: ActivityResultContract<I, O>, onResult: (O) -> Any?):
    ManagedActivityResultLauncher {
    val launcher = androidx.activity.compose.rememberLauncherForActivityResult(contract) { onResult(it) }
    return remember(launcher) { ManagedActivityResultLauncher(launcher) }
}

@Suppress("UNCHECKED_CAST")
class ManagedActivityResultLauncher(launcher: ActivityResultLauncher<*>) : ActivityResultLauncher<Any?>() {
    private val launcher = launcher as ActivityResultLauncher<Any?>

    override val contract: ActivityResultContract<Any?, *> get() = launcher.contract

    override fun launch(input: Any?, options: ActivityOptionsCompat?) = launcher.launch(input, options)

    override fun unregister() = launcher.unregister()
}
