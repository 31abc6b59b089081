package app.regex;

import app.patterns.PatternDesc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Evaluates regex patterns against input strings. */
public final class PatternMatcher {

    public final RegexCache cache = new RegexCache(100);

    /** Tests whether the pattern fully matches the given input. */
    public final boolean matches(CharSequence input, PatternDesc condition) {
        String patternStr = condition.pattern;
        if (patternStr.length() == 0) {
            return false;
        }

        Pattern pattern = cache.compile(patternStr);
        Matcher m = pattern.matcher(input);

        if (m.lookingAt()) {
            if (m.matches()) {
                return true;
            }
        }

        return false;
    }
}
