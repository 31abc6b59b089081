/*
 * Runs as a job: passes the current database, opening it if needed, to the helper's onClear, then
 * completes the task without a result.
 */
package ud;

import async.TaskSource;
import hf.Job;

/**
 * Empties the tables of the current database.
 */
public class ClearCacheOperation implements Job<Void> {
    private final DatabaseService mService;

    public ClearCacheOperation(DatabaseService service) {
        mService = service;
    }

    @Override
    public void execute(TaskSource<Void> task) {
        mService.getHelper().onClear(mService.getDatabase());
        task.complete();
    }
}
