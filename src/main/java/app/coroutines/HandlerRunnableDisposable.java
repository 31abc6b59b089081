package app.coroutines;

import kotlinx.coroutines.DisposableHandle;

/**
 * Implementation of {@link DisposableHandle} that cancels
 * the specified {@link #runnable} in {@link #dispose()}.
 */
public final class HandlerRunnableDisposable implements DisposableHandle {

    public final HandlerWrapper handlerWrapper;
    public final Runnable runnable;

    /**
     * Constructor.
     *
     * @param handlerWrapper handler whose callbacks are cleared.
     * @param runnable       target to cancel.
     */
    public HandlerRunnableDisposable(HandlerWrapper handlerWrapper, Runnable runnable) {
        this.handlerWrapper = handlerWrapper;
        this.runnable = runnable;
    }

    @Override
    public void dispose() {
        // Removes only pending posts of this exact runnable; a run already started is unaffected,
        // and repeated calls are harmless.
        handlerWrapper.handler.removeCallbacks(runnable);
    }

}
