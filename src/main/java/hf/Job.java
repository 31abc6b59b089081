package hf;

import async.TaskSource;

/**
 * Work run on a job queue; it ends the task it is given.
 */
public interface Job<T> {
    void execute(TaskSource<T> task);
}
