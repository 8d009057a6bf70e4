// Stand-in for kotlin.ranges.IntRange under its minified name. IntRange is final, so this is the real
// IntProgression it extends, from start to endInclusive in steps of 1.
package s5;

public final class f_2 extends d_2 {
    public f_2(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }
}
