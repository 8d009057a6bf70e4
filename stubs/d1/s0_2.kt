// Stand-in for androidx.compose.ui.graphics.AndroidPathEffect_androidKt under its minified name: b is
// asAndroidPathEffect.
package d1

import androidx.compose.ui.graphics.asAndroidPathEffect

object s0_2 {
    @JvmStatic fun b(effect: o2_2) = effect.real.asAndroidPathEffect()
}
