package app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class ServiceProvider implements dagger.internal.Factory {

    @Override
    public final Object get() {
        // These reads make sure the holding classes are initialised.
        ExceptionHandlers.LoggingExceptionHandler handler = ExceptionHandlers.handler;
        CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
        // The main dispatcher comes from Dispatchers.getMain(); the default scheduler read above is discarded.
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        dagger.internal.Preconditions.checkNotNullFromProvides(mainDispatcher);
        return mainDispatcher;
    }

    public static final class ServiceProviderHolder {
        public static final ServiceProvider instance = new ServiceProvider();
    }
}
