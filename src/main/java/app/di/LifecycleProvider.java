/*
 * Dagger factory that returns the process-wide Lifecycle taken from ProcessLifecycleOwner, checked
 * to be non-null.
 */
package app.di;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

public final class LifecycleProvider implements dagger.internal.Factory {

    /**
     * Holds the single shared instance, created only when this holder class is first used.
     */
    public static final class LifecycleProviderHolder {
        public static final LifecycleProvider instance = new LifecycleProvider();
    }

    @Override
    public final Object get() {
        // Reading the field makes sure ExceptionHandlers is initialised.
        ExceptionHandlers.LoggingExceptionHandler handler = ExceptionHandlers.handler;
        Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
        // Throws instead of letting the provider hand out null.
        dagger.internal.Preconditions.checkNotNullFromProvides(lifecycle);
        return lifecycle;
    }
}
