package util;

import java.util.regex.Pattern;

/**
 * Argument checks for the Knowledge SDK's builders.
 */
public final class PatternHolder {
    /** A web address (http or https), as the logging endpoints must be. */
    public static final Pattern PATTERN = Pattern.compile("^https?://[^\\s/$.?#][^\\s]*$", Pattern.CASE_INSENSITIVE);

    private PatternHolder() {
    }

    /** Throws IllegalArgumentException unless the address is a web address. */
    public static void validate(String url) {
        checkArgument(url != null && PATTERN.matcher(url).matches(), "Invalid URL: " + url);
    }

    /**
     * Throws IllegalArgumentException with the message when the condition is false.
     */
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
