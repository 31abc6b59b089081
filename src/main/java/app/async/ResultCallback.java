package app.async;

/**
 * Success/error callback for asynchronous operations.
 * Generic, framework-agnostic.
 */
public interface ResultCallback<T> {

    /**
     * Called when the operation succeeds.
     */
    void onSuccess(T value);

    /**
     * Called when the operation fails.
     */
    void onError(Exception exception);
}
