package app.di;

import androidx.lifecycle.l0_2;
import androidx.lifecycle.y0_2;

public final class LifecycleProvider implements cq.c_2 {

    public static final class LifecycleProviderHolder {
        public static final LifecycleProvider instance = new LifecycleProvider();
    }

    @Override
    public final Object get() {
        // Reading the field makes sure ExceptionHandlers is initialised.
        ExceptionHandlers.LoggingExceptionHandler handler = ExceptionHandlers.handler;
        // The same object on every call, read from a static field; this provider keeps no state.
        l0_2 lifecycle = y0_2.i.f;
        cq.f_2.d(lifecycle);
        return lifecycle;
    }
}
