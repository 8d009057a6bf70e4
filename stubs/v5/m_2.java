// Stand-in for kotlin.text.Regex under its minified name. kotlin.text.Regex is final, so this holds one: g is
// matches, c(regex, input, startIndex, mask, marker) is find$default, its result seen as a v5.i_2.
package v5;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class m_2 {
    private final Regex regex;

    public m_2(String pattern) {
        this.regex = new Regex(pattern);
    }

    /** matches */
    public boolean g(CharSequence input) {
        return regex.matches(input);
    }

    /** find$default: a masked startIndex is 0 */
    public static i_2 c(m_2 regex, CharSequence input, int startIndex, int mask, Object marker) {
        MatchResult match = regex.regex.find(input, startIndex);
        return match == null ? null : new i_2(match);
    }
}
