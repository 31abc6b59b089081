package app.worker;

import androidx.work.CoroutineWorker;

/**
 * Base class for app-level background workers.
 */
public abstract class BaseWorker extends CoroutineWorker {

    /**
     * Takes no arguments and passes null for both superclass arguments.
     */
    protected BaseWorker() {
        super(null, null);
    }
}
