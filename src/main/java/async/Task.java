package async;

import function.Function;

/**
 * A Task2 that can be mapped, chained and forwarded, with handlers typed on Task.
 */
public interface Task<T> extends Task2<T> {

    /** A task of fn's value of this task's result; an error passes through. */
    @Override
    <R> Task<R> map(Function<T, R> fn);

    /** The task fn returns for this task's result; an error passes through. */
    @Override
    <R> Task<R> chain(Function<T, ? extends Task2<R>> fn);

    @Override
    <R> Task<R> flatMap(Function<T, ? extends Task2<R>> fn);

    /** Ends the given task as this one ends. */
    Task<T> forwardTo(CompletedTask<T> target);

    Task<T> onResult(ResultHandler<T> handler);

    Task<T> onError(ErrorHandler handler);

    Task<T> onComplete(CompleteHandler handler);

    interface ResultHandler<T> {
        void handleResult(Task<?> task, T result);
    }

    interface ErrorHandler {
        void handleError(Task<?> task, Throwable throwable);
    }

    interface CompleteHandler {
        void handleComplete(Task<?> task);
    }
}
