package app.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import callbacks.CallbackRunnable;

/**
 * Cancels the given {@link #runnable}.
 */
public final class RemoveCallbackOnDispose implements Function1<Throwable, Unit> {

    public final HandlerWrapper handlerWrapper;
    public final CallbackRunnable runnable;

    /**
     * Constructor.
     *
     * @param handlerWrapper handler whose callbacks are cleared.
     * @param runnable       target to cancel.
     */
    public RemoveCallbackOnDispose(HandlerWrapper handlerWrapper, CallbackRunnable runnable) {
        this.handlerWrapper = handlerWrapper;
        this.runnable = runnable;
    }

    @Override
    public Unit invoke(Throwable t) {
        // The throwable is ignored. Any call, whatever its cause, removes pending posts of the
        // runnable from the handler.
        handlerWrapper.handler.removeCallbacks(runnable);

        return Unit.INSTANCE;
    }

}
