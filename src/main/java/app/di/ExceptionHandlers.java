/*
 * Supplies one shared coroutine exception handler that prints each uncaught exception's stack
 * trace and then writes a debug log line.
 */
package app.di;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionHandlers {

    /**
     * Registered under CoroutineExceptionHandler.Key, so adding it to a coroutine context replaces
     * any other element stored under that key.
     */
    public static final LoggingExceptionHandler handler = new LoggingExceptionHandler(CoroutineExceptionHandler.Key);

    @Instrumented
    public static final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        public LoggingExceptionHandler(CoroutineContext.Key<?> key) {
            super(key);
        }

        @Override
        public final void handleException(CoroutineContext context, Throwable th) {
            th.printStackTrace();
            // Logs the string form of Unit.INSTANCE under an empty tag; the exception itself
            // reaches only the stack-trace print above.
            LogInstrumentation.d("", String.valueOf(Unit.INSTANCE));
        }
    }

}
