package ff;

/**
 * The SDK's loggers, one a class.
 */
public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger getLogger(Class<?> type) {
        return new AbstractLogger(type.getSimpleName());
    }
}
