// Stand-in for kotlin.text.MatchResult under its minified name: it is a MatchResult that forwards to the real
// one; a is getGroupValues, b getDestructured (as b_2, whose a is getMatch).
package v5;

import java.util.List;

import kotlin.ranges.IntRange;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;

public final class i_2 implements MatchResult {
    private final MatchResult match;

    public i_2(MatchResult match) {
        this.match = match;
    }

    @Override
    public IntRange getRange() {
        return match.getRange();
    }

    @Override
    public String getValue() {
        return match.getValue();
    }

    @Override
    public MatchGroupCollection getGroups() {
        return match.getGroups();
    }

    @Override
    public List<String> getGroupValues() {
        return match.getGroupValues();
    }

    @Override
    public MatchResult.Destructured getDestructured() {
        return match.getDestructured();
    }

    @Override
    public MatchResult next() {
        return match.next();
    }

    /** getGroupValues */
    public List<String> a() {
        return match.getGroupValues();
    }

    /** getDestructured */
    public b_2 b() {
        return new b_2(match.getDestructured());
    }

    /** Stand-in for kotlin.text.MatchResult.Destructured (final, so held): a is getMatch. */
    public static final class b_2 {
        private final MatchResult.Destructured destructured;

        b_2(MatchResult.Destructured destructured) {
            this.destructured = destructured;
        }

        /** getMatch */
        public i_2 a() {
            return new i_2(destructured.getMatch());
        }
    }
}
