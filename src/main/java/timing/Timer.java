/*
 * mTick runs the task and reposts itself while mRunning holds. The first run therefore comes one
 * interval after start, and later runs are spaced by the interval plus the task's own run time.
 */
package timing;

import scheduling.Scheduler;

/** Runs a task every interval until stopped. */
public class Timer {
    private final Scheduler mScheduler;
    private final long mInterval;
    private final Runnable mTask;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // If the task itself calls stop, the repost below still happens, but the next tick
            // finds mRunning false and ends the chain.
            if (mRunning) {
                mTask.run();
                mScheduler.schedule(this, mInterval);
            }
        }
    };

    Timer(Builder builder, Scheduler scheduler, Runnable task) {
        mScheduler = scheduler;
        mInterval = builder.interval;
        mTask = task;
    }

    public void start() {
        // Without this guard, a second start would post a second tick chain and double the rate.
        if (!mRunning) {
            mRunning = true;
            mScheduler.schedule(mTick, mInterval);
        }
    }

    public void stop() {
        mRunning = false;
        mScheduler.cancel(mTick);
    }

    public static class Builder {
        public long interval;

        public Timer build(Scheduler scheduler, Runnable task) {
            return new Timer(this, scheduler, task);
        }
    }
}
