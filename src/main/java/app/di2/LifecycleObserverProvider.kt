/*
 * Creates a CustomLifeCycleObserver around the Logger2 resolved from its provider; each get() call
 * builds a separate observer instance.
 */
package app.di2

import app.logging.Logger2
import app.provider.Factory
import dagger.internal.Provider
import com.garsatia.threeDS2.main.common.utils.lifecycleObserver.CustomLifeCycleObserver

/**
 * Provides the lifecycle observer with the necessary dependencies
 *
 */
class LifecycleObserverProvider(
    val moduleProvider: MatchHolder,
    val loggerWrapperProvider: Provider<*>,
) : Factory {
    override fun get(): Any {
        return CustomLifeCycleObserver(loggerWrapperProvider.get() as Logger2)
    }
}
