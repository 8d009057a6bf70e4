// Stand-in for androidx.activity.compose.BackHandlerKt under its minified name: a = BackHandler.
@file:JvmName("d_2")

package c

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

@Composable
fun a(enabled: Boolean = true, onBack: () -> Any?) = BackHandler(enabled) { onBack() }
