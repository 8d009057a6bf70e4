// Stand-in for androidx.compose.ui.platform.AndroidCompositionLocals_androidKt under its real name, for files that
// call its minified members: f is getLocalConfiguration, g is getLocalContext.
package w0

import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

object AndroidCompositionLocals_androidKt {
    @JvmStatic fun f() = LocalConfiguration

    @JvmStatic fun g() = LocalContext
}
