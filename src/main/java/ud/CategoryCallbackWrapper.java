/*
 * Builder collects write operations, and execute submits them as one job on the service's job
 * queue. The job opens the current database through the service and runs every operation in order
 * inside a single transaction.
 */
package ud;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import async.TaskSource;
import async.Task;
import hf.Job;

/**
 * A write on the service's queue: its operations run in one transaction; the task completes once committed.
 */
public class CategoryCallbackWrapper {
    private CategoryCallbackWrapper() {
    }

    public static class Builder {
        private final List<WriteOperation> mOperations = new ArrayList<>();

        public Builder addOperation(WriteOperation operation) {
            mOperations.add(operation);
            return this;
        }

        public Task<Void> execute(final DatabaseService service) {
            // Copied so that operations added after execute do not reach this job.
            final List<WriteOperation> operations = new ArrayList<>(mOperations);
            return service.jobQueue.submit(new Job<Void>() {
                @Override
                public void execute(TaskSource<Void> task) {
                    SQLiteDatabase database = service.getDatabase();
                    database.beginTransaction();
                    try {
                        for (WriteOperation operation : operations) {
                            operation.write(database);
                        }
                        // Reached only if no operation threw; otherwise endTransaction rolls back
                        // all of them and task.complete is skipped.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    task.complete();
                }
            });
        }
    }
}
