/*
 * Runs as a job: closes the service's open database and deletes every file that starts with the
 * SDK's name prefix, which covers each user's database and the no-user one, then completes.
 */
package ud;

import async.TaskSource;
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
    public void execute(TaskSource<Void> task) {
        mService.delete(DatabaseConfig.namePrefix(mService.getHelper()));
        task.complete();
    }
}
