// Stand-in for androidx.compose.runtime.Updater under its readable name: a = Updater(composer) (the composer, as a
// j0.Composer), b = Updater.set(value, block).
package j0

object Updater {
    @JvmStatic
    fun a(composer: androidx.compose.runtime.Composer): Composer = l_2.of(composer) as Composer

    @JvmStatic
    fun <T, V> b(composer: androidx.compose.runtime.Composer, value: V, block: T.(V) -> Unit) =
        f4_2.b(composer, value, block)
}
