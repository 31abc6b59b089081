/*
 * Makes the ThreadFactory for job executors: each thread it creates is named knowledge-job and
 * marked daemon, so idle job threads do not keep the process alive.
 */
package hf;

import java.util.concurrent.ThreadFactory;

/**
 * Background threads for job queues.
 */
public final class JobThreadFactory {
    private JobThreadFactory() {
    }

    public static ThreadFactory create() {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "knowledge-job");
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
