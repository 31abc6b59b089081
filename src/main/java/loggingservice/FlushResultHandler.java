package loggingservice;

import async.Task;
import ff.Logger;
import ff.LoggerFactory;
import logging.EventLogger;
import response.BatchResponse;

/** Logs the answer to the last flush of a logger as the service ends. */
public class FlushResultHandler implements Task.ResultHandler<BatchResponse> {
    private static final Logger LOG = LoggerFactory.getLogger(FlushResultHandler.class);
    private final EventLogger mLogger;

    public FlushResultHandler(EventLogger logger) {
        mLogger = logger;
    }

    @Override
    public void handleResult(Task<?> task, BatchResponse result) {
        LOG.log(2, "Final flush sent " + result.eventCount + " events: " + result.code);
    }
}
