package app.di;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import coroutines.g0_2;

public final class ExceptionHandlers {

    /**
     * Shared instance; the providers read this field so this class is initialised first.
     */
    public static final LoggingExceptionHandler handler = new LoggingExceptionHandler(g0_2.a_2.a);

    @Instrumented
    public static final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements g0_2 {
        public LoggingExceptionHandler(CoroutineContext.Key<?> key) {
            super(key);
        }

        @Override
        public final void handleException(CoroutineContext context, Throwable th) {
            th.printStackTrace();
            // The logged text is Unit.INSTANCE, not the throwable; the printed trace is the only
            // error detail.
            LogInstrumentation.d("", String.valueOf(Unit.INSTANCE));
        }
    }

}
