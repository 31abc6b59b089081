package app.di;

import coroutines.b1_2;

public final class SdkProvider implements cq.c_2 {

    @Override
    public final Object get() {
        // These reads make sure the holding classes are initialised.
        ExceptionHandlers.LoggingExceptionHandler handler = ExceptionHandlers.handler;
        // Read only so its class is initialised; the value is unused.
        yr.c_2 defaultScheduler = b1_2.a;
        yr.b_2 ioDispatcher = yr.b_2.a;
        cq.f_2.d(ioDispatcher);
        // Returns the IO dispatcher, not the default scheduler read above.
        return ioDispatcher;
    }

    public static final class SdkProviderHolder {
        public static final SdkProvider instance = new SdkProvider();
    }
}
