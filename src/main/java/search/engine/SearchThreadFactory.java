/*
 * Names every thread it creates "SearchEngine executor", while daemon status and priority follow
 * the creating thread.
 */
package search.engine;

import java.util.concurrent.ThreadFactory;

public final class SearchThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "SearchEngine executor");
    }
}
