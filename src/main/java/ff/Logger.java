package ff;

/**
 * A logger of the SDK's classes.
 */
public interface Logger {
}
