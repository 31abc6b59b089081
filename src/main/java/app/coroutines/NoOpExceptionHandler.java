/*
 * Coroutine context element acting as the exception handler; handleException has an empty body, so
 * any exception routed to it is neither logged nor rethrown.
 */
package app.coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Exception handler that ignores every exception it receives.
 */
public final class NoOpExceptionHandler extends AbstractCoroutineContextElement
        implements CoroutineExceptionHandler {

    private volatile Object _preHandler = this;

    public NoOpExceptionHandler() {
        // Registering under CoroutineExceptionHandler.Key lets a context lookup for the exception
        // handler find this element.
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {

    }

}
