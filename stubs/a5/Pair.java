// Stand-in for kotlin.Pair under its readable name in a5. kotlin.Pair is final, so this holds one (TuplesKt makes
// it, the map stand-ins hand the held pair on); component1/a is first, component2/b second.
package a5;

public final class Pair<A, B> {
    public final kotlin.Pair<A, B> pair;

    public Pair(kotlin.Pair<A, B> pair) {
        this.pair = pair;
    }

    public A component1() {
        return pair.component1();
    }

    public B component2() {
        return pair.component2();
    }

    /** component1 */
    public A a() {
        return pair.component1();
    }

    /** component2 */
    public B b() {
        return pair.component2();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Pair && pair.equals(((Pair<?, ?>) other).pair);
    }

    @Override
    public int hashCode() {
        return pair.hashCode();
    }

    @Override
    public String toString() {
        return pair.toString();
    }
}
