package app.di;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class ServiceProvider implements dagger.internal.Factory {

    @Override
    public final Object get() {
        // These reads make sure the holding classes are initialised.
        ExceptionHandlers.LoggingExceptionHandler handler = ExceptionHandlers.handler;
        yr.c_2 defaultScheduler = Dispatchers.getDefault();
        // The main dispatcher comes from wr.s_2; the default scheduler read above is discarded.
        MainCoroutineDispatcher mainDispatcher = wr.s_2.a;
        dagger.internal.Preconditions.checkNotNullFromProvides(mainDispatcher);
        return mainDispatcher;
    }

    public static final class ServiceProviderHolder {
        public static final ServiceProvider instance = new ServiceProvider();
    }
}
