// Stand-in for androidx.compose.ui.text.TextMeasurerHelperKt under its minified name: a is rememberTextMeasurer
// (its cache size left at the default when the Java's mask says so).
@file:JvmName("q0_2")

package d2

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.rememberTextMeasurer

@Composable @JvmName("a")
fun a(cacheSize: Int? = null) = p0_2(if (cacheSize == null) rememberTextMeasurer() else rememberTextMeasurer(cacheSize))
