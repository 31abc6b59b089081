package ud;

import android.os.Looper;

import async.TaskSource;
import async.Task;
import hf.Job;

/**
 * A read on the service's queue; its task ends with the operation's model, on the main thread (as the HTTP
 * answers do), where the UI's presenters take it.
 */
public class ReadTask {
    private ReadTask() {
    }

    public static class Builder<T> {
        private ReadOperation<T> mOperation;

        public Builder<T> addOperation(ReadOperation<T> operation) {
            mOperation = operation;
            return this;
        }

        public Task<T> execute(final DatabaseService service) {
            final ReadOperation<T> operation = mOperation;
            return service.jobQueue.enqueue(new Job<T>() {
                @Override
                public void execute(TaskSource<T> task) {
                    task.setResult(operation.read(service.getDatabase()));
                    task.complete();
                }
            }, Looper.getMainLooper());
        }
    }
}
