package ud;

import async.CompletedTask;
import hf.Job;

/**
 * Deletes the SDK's databases of every user.
 */
public class DeleteAllCacheOperation implements Job<Void> {
    private final DatabaseService mService;

    public DeleteAllCacheOperation(DatabaseService service) {
        mService = service;
    }

    @Override
    public void execute(CompletedTask<Void> task) {
        mService.delete(DatabaseConfig.namePrefix(mService.getHelper()));
        task.complete();
    }
}
