package app.coroutines;

import kotlin.coroutines.CoroutineContext;

import coroutines.Delay;
import coroutines.DefaultExecutor;
import coroutines.DisposableHandle;
import coroutines.MainCoroutineDispatcher;

/**
 * Dispatcher whose timeouts are delegated to the default executor.
 */
public abstract class HandlerDispatcher extends MainCoroutineDispatcher implements Delay {

    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, final Runnable block,
                                            CoroutineContext context) {
        // Timeouts run on DefaultExecutor rather than this dispatcher, so block must not assume
        // the main thread.
        return DefaultExecutor.INSTANCE.invokeOnTimeout(timeMillis, block, context);
    }
}
