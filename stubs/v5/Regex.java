// Stand-in for kotlin.text.Regex under its readable name in v5 (files importing the real one point here for its
// minified members). kotlin.text.Regex is final, so this holds one: h is replace.
package v5;

import kotlin.text.RegexOption;

public final class Regex {
    private final kotlin.text.Regex regex;

    public Regex(String pattern) {
        this.regex = new kotlin.text.Regex(pattern);
    }

    public Regex(String pattern, RegexOption option) {
        this.regex = new kotlin.text.Regex(pattern, option);
    }

    /** replace */
    public String h(CharSequence input, String replacement) {
        return regex.replace(input, replacement);
    }
}
