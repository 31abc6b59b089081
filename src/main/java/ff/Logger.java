package ff;

/**
 * A logger of the SDK's classes; levels are Android's (2 verbose to 6 error), "{}" in a message takes the arguments.
 */
public interface Logger {
    void log(int level, String message);

    void log(int level, String message, Object[] args);

    void logFormat(int level, String message, Object... args);
}
