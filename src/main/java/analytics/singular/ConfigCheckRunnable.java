/*
 * Runs on the worker thread that ConfigRequest's response handler starts after storing a new
 * config. It checks the stored request and its config, and any Throwable raised goes to
 * ValueUtils.reportError instead of escaping the thread.
 */
package analytics.singular;

public final class ConfigCheckRunnable implements Runnable {
    public final TrackRequest request;

    public ConfigCheckRunnable(TrackRequest request) {
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            TrackRequest request = this.request;
            // A null request or a null config ends the run early, and neither case is reported.
            if (request == null) {
                int level = ConfigRequest.logLevel;
                return;
            }
            if (request.config == null) {
                int level = ConfigRequest.logLevel;
                return;
            }
            int level = ConfigRequest.logLevel;
        } catch (Throwable error) {
            int level = ConfigRequest.logLevel;
            ValueUtils.reportError(error);
        }
    }
}
