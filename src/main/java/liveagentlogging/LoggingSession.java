package liveagentlogging;

import java.util.List;

import async.Task;
import events.LogEvent;
import logging.EventLogger;
import results.FlushResult;

/**
 * A client's session with the bound logging service: events written go to the service's logger, which sends
 * them on its timer or when flushed.
 */
public class LoggingSession {
    private final EventLogger mLogger;

    public LoggingSession(EventLogger logger) {
        mLogger = logger;
    }

    public void write(LogEvent event) {
        mLogger.write(event);
    }

    public void writeAll(List<LogEvent> events) {
        for (LogEvent event : events) {
            mLogger.write(event);
        }
    }

    public void flush() {
        mLogger.flush();
    }

    public interface Listener {
        void onFlush(Task<FlushResult> result);

        void onConnected();

        void onEnded();
    }
}
