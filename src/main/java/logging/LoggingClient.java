package logging;

/** The logging server the uploads go to. */
public class LoggingClient {
    public final String endpoint;

    public LoggingClient(Builder builder) {
        endpoint = builder.endpoint;
    }

    public static class Builder {
        public String endpoint;
    }
}
