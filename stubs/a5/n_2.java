// Stand-in for kotlin.Pair under its minified name. kotlin.Pair is final, so this holds one (u_2.a makes it, the
// map stand-ins hand the held pair on); a/c is first, b/d second. Used as a map key, so equality is the pair's.
package a5;

public final class n_2<A, B> {
    public final kotlin.Pair<A, B> pair;

    public n_2(kotlin.Pair<A, B> pair) {
        this.pair = pair;
    }

    /** component1 */
    public A a() {
        return pair.component1();
    }

    /** component2 */
    public B b() {
        return pair.component2();
    }

    /** getFirst */
    public A c() {
        return pair.getFirst();
    }

    /** getSecond */
    public B d() {
        return pair.getSecond();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof n_2 && pair.equals(((n_2<?, ?>) other).pair);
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
