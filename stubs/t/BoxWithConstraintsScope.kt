// Stand-in for androidx.compose.foundation.layout.BoxWithConstraintsScope under its hybrid name: a BoxWithConstraints
// scope that forwards to the real one; b is maxWidth, c maxHeight.
package t

import androidx.compose.foundation.layout.BoxWithConstraintsScope as RealScope

class BoxWithConstraintsScope private constructor(private val s: RealScope) : RealScope by s {
    @JvmName("b") fun b() = s.maxWidth

    @JvmName("c") fun c() = s.maxHeight

    override fun equals(other: Any?) = other is BoxWithConstraintsScope && other.s == s

    override fun hashCode() = s.hashCode()

    companion object {
        @JvmStatic fun of(s: RealScope) = s as? BoxWithConstraintsScope ?: BoxWithConstraintsScope(s)
    }
}
