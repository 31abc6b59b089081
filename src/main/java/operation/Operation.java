package operation;

import async.Task;

/**
 * One Knowledge request at work: start() runs it, its task carries the result.
 */
public interface Operation<T> {
    Task<T> getReturnValue();

    Operation<T> start();
}
