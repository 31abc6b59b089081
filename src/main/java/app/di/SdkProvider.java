/*
 * Dagger factory that supplies the kotlinx coroutines IO dispatcher, checked to be non-null before
 * it is returned.
 */
package app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class SdkProvider implements dagger.internal.Factory {

    @Override
    public final Object get() {
        // These reads make sure the holding classes are initialised.
        ExceptionHandlers.LoggingExceptionHandler handler = ExceptionHandlers.handler;
        CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        dagger.internal.Preconditions.checkNotNullFromProvides(ioDispatcher);
        return ioDispatcher;
    }

    /**
     * Holds the one shared instance, created only when this holder class is first touched.
     */
    public static final class SdkProviderHolder {
        public static final SdkProvider instance = new SdkProvider();
    }
}
