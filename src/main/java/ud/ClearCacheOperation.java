package ud;

import async.CompletedTask;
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
    public void execute(CompletedTask<Void> task) {
        mService.getHelper().onClear(mService.getDatabase());
        task.complete();
    }
}
