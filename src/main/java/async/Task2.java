package async;

import function.Function;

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

    /** A task of fn's value of this task's result; an error passes through. */
    <R> Task2<R> map(Function<T, R> fn);

    /** The task fn returns for this task's result; an error passes through. */
    <R> Task2<R> chain(Function<T, ? extends Task2<R>> fn);

    <R> Task2<R> flatMap(Function<T, ? extends Task2<R>> fn);

    /** Ends the given task source as this one ends. */
    Task2<T> subscribe(TaskSource<T> target);

    Task2<T> onResult(ResultHandler<T> handler);

    Task2<T> onError(ErrorHandler handler);

    Task2<T> onComplete(CompleteHandler handler);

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
