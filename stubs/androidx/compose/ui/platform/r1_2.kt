// Stand-in for androidx.compose.ui.platform.CompositionLocalsKt under its minified name: e is getLocalDensity.
package androidx.compose.ui.platform

object r1_2 {
    @JvmStatic fun e() = LocalDensity
}
