// Stand-in for androidx.compose.material3.TextFieldColors under its minified name. TextFieldColors is final, so
// this holds the real one (real).
package g0

import androidx.compose.material3.TextFieldColors

class r_2(@JvmField val real: TextFieldColors) {
    override fun equals(other: Any?) = other is r_2 && other.real == real

    override fun hashCode() = real.hashCode()
}
