/*
 * Each job gets a task it must complete itself: submit creates that task, passes it to the job on
 * an executor thread and returns it before the job has run. The looper form of enqueue returns a
 * second task, and the TaskSource it subscribes to the first task reposts each call it receives
 * through a Handler, so the second task's outcome is set on that looper's thread.
 */
package hf;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

import async.CompletedTask;
import async.Task;
import async.TaskSource;

/**
 * Runs jobs on its executor; a job that throws fails its task. With a looper, the task ends on that looper's thread.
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
                // Catching Throwable rather than Exception also turns an Error thrown by the job
                // into the task's error, instead of letting it escape into the executor's thread.
                try {
                    job.execute(task);
                } catch (Throwable e) {
                    task.setError(e);
                }
            }
        });
        return task;
    }

    public <T> Task<T> enqueue(Job<T> job) {
        return submit(job);
    }

    public <T> Task<T> enqueue(Job<T> job, Looper looper) {
        // Handler posts run in the order they were posted, so a result posted before completion is
        // also set on the returned task before it completes.
        final Handler handler = new Handler(looper);
        final CompletedTask<T> task = new CompletedTask<>();
        submit(job).subscribe(new TaskSource<T>() {
            @Override
            public TaskSource<T> setResult(final T result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.setResult(result);
                    }
                });
                return this;
            }

            @Override
            public TaskSource<T> complete() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.complete();
                    }
                });
                return this;
            }

            @Override
            public TaskSource<T> setError(final Throwable error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.setError(error);
                    }
                });
                return this;
            }

            @Override
            public TaskSource<T> error(Throwable error) {
                // error is an alias of setError, so both routes reach the looper the same way.
                return setError(error);
            }
        });
        return task;
    }
}
