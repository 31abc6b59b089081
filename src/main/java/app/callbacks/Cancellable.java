package app.callbacks;

/**
 * Cancellation is only requested; work may still finish after this call.
 */
public interface Cancellable {
    /** Request cancellation. */
    void cancel();
}
