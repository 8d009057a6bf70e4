// Stand-in for androidx.compose.ui.text.style.TextOverflow under its minified name: a is the Companion (the one of
// o2.TextOverflow: b is Clip, e Ellipsis).
package o2

class t_2 private constructor() {
    companion object {
        @JvmField val a = TextOverflow.Companion
    }
}
