package hf;

import java.util.concurrent.ExecutorService;

import async.CompletedTask;
import async.Task;

/**
 * Runs jobs on its executor; a job that throws fails its task.
 */
public class JobQueue {
    private final ExecutorService mExecutor;

    public JobQueue(ExecutorService executor) {
        mExecutor = executor;
    }

    public <T> Task<T> submit(final Job<T> job) {
        final CompletedTask<T> task = new CompletedTask<>();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    job.execute(task);
                } catch (Throwable e) {
                    task.setError(e);
                }
            }
        });
        return task;
    }
}
