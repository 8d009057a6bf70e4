// Stand-in for androidx.compose.ui.Modifier under its minified name: a Modifier that forwards to the wrapped one,
// equals and hashCode included (or the Java bodies never skip); a_5 is Modifier.Companion, e is then, c_2 is Node.
package androidx.compose.ui

open class d_2 private constructor(@JvmField val m: Modifier) : Modifier by m {
    fun e(other: Modifier): d_2 = of(m.then(if (other is d_2) other.m else other))

    override fun equals(other: Any?) = m == (if (other is d_2) other.m else other)

    override fun hashCode() = m.hashCode()

    override fun toString() = m.toString()

    class a_2 internal constructor() : d_2(Modifier)

    abstract class c_2 : Modifier.Node()

    companion object {
        @JvmField val a_5 = a_2()

        /** m itself when it is already a d_2, else a wrapper. */
        @JvmStatic fun of(m: Modifier): d_2 = m as? d_2 ?: d_2(m)
    }
}
