package liveagentlogging;

import service.LiveAgentServiceConnection;

/**
 * The client side of Live Agent logging: its configuration and its connection to the logging service.
 */
public class LiveAgentLogger {
    public final LiveAgentLoggingConfiguration configuration;
    public final LiveAgentServiceConnection serviceConnection;

    public LiveAgentLogger(Builder builder) {
        configuration = builder.configuration;
        serviceConnection = builder.connectionBuilder.build();
    }

    public static class Builder {
        public LiveAgentLoggingConfiguration configuration;
        public LiveAgentServiceConnection.Builder connectionBuilder;
    }
}
