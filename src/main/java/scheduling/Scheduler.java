/*
 * Posts to a Handler on the context's main looper, so scheduled runnables run on the main thread
 * whichever thread calls schedule.
 */
package scheduling;

import android.content.Context;
import android.os.Handler;

/** Runs work on the context's main thread, now or after a delay. */
public class Scheduler {
    private final Handler mHandler;

    Scheduler(Builder builder) {
        // builder.context has to be set before build, because the looper is taken from it here.
        mHandler = new Handler(builder.context.getMainLooper());
    }

    public void schedule(Runnable runnable, long delayMs) {
        mHandler.postDelayed(runnable, delayMs);
    }

    public void cancel(Runnable runnable) {
        // Removes every pending post of this exact runnable instance, so the same object that was
        // scheduled must be passed.
        mHandler.removeCallbacks(runnable);
    }

    public static class Builder {
        public Context context;

        public Scheduler build() {
            return new Scheduler(this);
        }
    }
}
