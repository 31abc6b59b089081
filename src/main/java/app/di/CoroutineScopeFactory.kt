/*
 * Builds a new CoroutineScope on each get() from a SupervisorJob, the provided dispatcher and the
 * shared exception handler, so one failing child does not cancel its siblings.
 */
package app.di

import dagger.internal.Factory
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class CoroutineScopeFactory(private val mainDispatcherProvider: Provider<*>) : Factory<CoroutineScope> {
    override fun get() = CoroutineScope(SupervisorJob() + mainDispatcherProvider.get() as CoroutineDispatcher + ExceptionHandlers.handler)
}
