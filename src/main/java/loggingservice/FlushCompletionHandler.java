package loggingservice;

import async.Task;
import logging.EventLogger;

/** Stops a logger's flush timer once its last flush has ended. */
public class FlushCompletionHandler implements Task.CompleteHandler {
    private final EventLogger mLogger;

    public FlushCompletionHandler(EventLogger logger) {
        mLogger = logger;
    }

    @Override
    public void handleComplete(Task<?> task) {
        mLogger.stop();
    }
}
