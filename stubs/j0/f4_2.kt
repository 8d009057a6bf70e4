// Stand-in for androidx.compose.runtime.Updater under its minified name: a = Updater(composer) (at run time the
// composer itself), b = Updater.set(value, block). Kotlin, as Java can't call the real value class's members.
package j0

import androidx.compose.runtime.Updater

object f4_2 {
    @JvmStatic
    fun a(composer: l_2): l_2 = composer

    @JvmStatic
    fun <T, V> b(composer: androidx.compose.runtime.Composer, value: V, block: T.(V) -> Unit) =
        Updater<T>(composer).set(value, block)
}
