package app.di;

import coroutines.b1_2;
import coroutines.i2_2;

public final class ServiceProvider implements cq.c_2 {

    @Override
    public final Object get() {
        // These reads make sure the holding classes are initialised.
        ExceptionHandlers.LoggingExceptionHandler handler = ExceptionHandlers.handler;
        yr.c_2 defaultScheduler = b1_2.a;
        // The main dispatcher comes from wr.s_2; the default scheduler read above is discarded.
        i2_2 mainDispatcher = wr.s_2.a;
        cq.f_2.d(mainDispatcher);
        return mainDispatcher;
    }

    public static final class ServiceProviderHolder {
        public static final ServiceProvider instance = new ServiceProvider();
    }
}
