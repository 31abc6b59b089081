/*
 * Base for main dispatchers that also implement Delay: subclasses supply the dispatching, while
 * every timeout requested through invokeOnTimeout is scheduled by DefaultExecutor.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Dispatcher whose timeouts are delegated to the default executor.
 */
public abstract class HandlerDispatcher extends MainCoroutineDispatcher implements Delay {

    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, final Runnable block,
                                            CoroutineContext context) {
        // The handle comes from DefaultExecutor, so disposing it cancels the timeout there.
        return DefaultExecutor.INSTANCE.invokeOnTimeout(timeMillis, block, context);
    }
}
