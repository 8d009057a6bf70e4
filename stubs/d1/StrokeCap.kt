// Stand-in for androidx.compose.ui.graphics.StrokeCap under its hybrid name: the Companion has d1.b3_2.a_2's letters.
package d1

class StrokeCap private constructor() {
    companion object Companion : b3_2.a_2()
}
