package app.async;

/** Cancellable operation handle. */
public interface Cancellable {
    /** Request cancellation. */
    void cancel();
}
