/*
 * Runs as a job: closes the open database and deletes every file whose name begins with the
 * current config's database name, then completes the task.
 */
package ud;

import async.TaskSource;
import hf.Job;

/**
 * Deletes the current database (of the current user).
 */
public class DeleteUserCacheOperation implements Job<Void> {
    private final DatabaseService mService;

    public DeleteUserCacheOperation(DatabaseService service) {
        mService = service;
    }

    @Override
    public void execute(TaskSource<Void> task) {
        mService.delete(mService.config.getDatabaseName());
        task.complete();
    }
}
