// Stand-in for kotlin.ranges.IntProgression under its minified name: it is a real IntProgression; e is getFirst,
// f getLast.
package s5;

import kotlin.ranges.IntProgression;

public class d_2 extends IntProgression {
    public d_2(int first, int last, int step) {
        super(first, last, step);
    }

    /** getFirst */
    public final int e() {
        return getFirst();
    }

    /** getLast */
    public final int f() {
        return getLast();
    }
}
