// Stand-in for androidx.compose.ui.text.style.TextAlign under its minified name: b is the Companion, whose a is
// Center; h boxes (Text takes a nullable TextAlign, so the boxed one).
package o2

import androidx.compose.ui.text.style.TextAlign

class j_2 private constructor() {
    class a_2 internal constructor() {
        @JvmName("a") fun a() = TextAlign.Center
    }

    companion object {
        @JvmField val b = a_2()

        @JvmStatic @JvmName("h") fun h(value: TextAlign): TextAlign? = value
    }
}
