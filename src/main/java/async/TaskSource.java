package async;

/**
 * The side of a task that ends it: a result then complete(), or an error.
 */
public interface TaskSource<T> {
    TaskSource<T> setResult(T result);

    TaskSource<T> complete();

    TaskSource<T> setError(Throwable error);

    TaskSource<T> error(Throwable error);
}
