package util;

/**
 * Argument checks for the Knowledge SDK's builders.
 */
public final class PatternHolder {
    private PatternHolder() {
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
