package hf;

import async.CompletedTask;

/**
 * Work run on a job queue; it ends the task it is given.
 */
public interface Job<T> {
    void execute(CompletedTask<T> task);
}
