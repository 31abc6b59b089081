package async;

/**
 * The pending result of a Knowledge request: it ends once, with a result or an error, and tells its listeners.
 */
public interface Task2<T> {

    /**
     * Adds a listener: any of ResultHandler, ErrorHandler and CompleteHandler it implements is called when the task
     * ends (at once when it has already ended).
     */
    Task2<T> addListener(Object listener);

    Task2<T> removeListener(Object listener);

    boolean isComplete();

    boolean isFailed();

    boolean isInProgress();

    interface ResultHandler<T> {
        void handleResult(Task2<?> task, T result);
    }

    interface ErrorHandler {
        void handleError(Task2<?> task, Throwable throwable);
    }

    interface CompleteHandler {
        void handleComplete(Task2<?> task);
    }
}
