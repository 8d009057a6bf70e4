// Stand-in for androidx.compose.ui.graphics.AndroidPath_androidKt under its minified name: a is Path().
package d1

import androidx.compose.ui.graphics.Path

object t0_2 {
    @JvmStatic fun a() = n2_2(Path())
}
