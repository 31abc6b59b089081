package ud;

import async.TaskSource;
import async.Task;
import hf.Job;

/**
 * A read on the service's queue; its task ends with the operation's model.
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
            return service.jobQueue.submit(new Job<T>() {
                @Override
                public void execute(TaskSource<T> task) {
                    task.setResult(operation.read(service.getDatabase()));
                    task.complete();
                }
            });
        }
    }
}
