// Stand-in for kotlin.ranges.IntRange under its readable name in s5. IntRange is final, so this is the real
// IntProgression it extends, from start to endInclusive in steps of 1.
package s5;

import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {
    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }
}
