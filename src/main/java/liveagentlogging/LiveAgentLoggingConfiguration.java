package liveagentlogging;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the Live Agent logging service sends the events (the first endpoint) and how often it flushes them.
 * It travels to the service in the bind intent.
 */
public class LiveAgentLoggingConfiguration implements Serializable {
    /** The logging server's endpoints when none are configured. */
    public static String[] DEFAULT_ENDPOINTS = {"https://liveagent-logging.invalid/"};
    public static final long DEFAULT_FLUSH_INTERVAL_MS = 10_000;

    public final List<String> endpoints;
    public final String endpoint;
    public final long flushInterval;

    public LiveAgentLoggingConfiguration(Builder builder) {
        endpoints = new ArrayList<>(builder.endpoints);
        endpoint = endpoints.isEmpty() ? null : endpoints.get(0);
        flushInterval = builder.flushInterval;
    }

    public static class Builder {
        public final List<String> endpoints = new ArrayList<>();
        public long flushInterval = DEFAULT_FLUSH_INTERVAL_MS;
    }
}
