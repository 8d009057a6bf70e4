// Stand-in for androidx.compose.material3.MaterialThemeKt under its minified name: a is MaterialTheme(colorScheme,
// shapes, typography, content); content is a Java lambda typed with j0.l_2, so it gets the wrapped composer.
@file:JvmName("g_2")

package g0

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import j0.l_2

@Composable @JvmName("a")
fun a(
    colorScheme: ColorScheme = MaterialTheme.colorScheme,
    shapes: Shapes = MaterialTheme.shapes,
    typography: Typography = MaterialTheme.typography,
    content: (Composer, Int) -> Any?,
) = MaterialTheme(colorScheme, shapes, typography) { content(l_2.of(currentComposer), 0) }
