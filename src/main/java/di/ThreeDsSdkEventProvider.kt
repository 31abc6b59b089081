/*
 * Builds a MobileEventsManager on each get call; this is a different type from the
 * MobileEventsManager2 that other factories inject. Its ThreeDsEventsHolder arrives through a
 * dagger Provider, and ThreeDsSdkEventsUseCaseProvider also produces that type. The logger,
 * coroutine context and rootCheckerNative come from package providers.
 */
package di

import app.events.MobileEventsManager
import inject.Factory
import dagger.internal.Provider
import sdk.request.ThreeDsEventsHolder

internal class ThreeDsSdkEventProvider(
    module: Creative2,
    private val loggerProvider: ApplicationContextProvider,
    private val threeDsSdkEventUseCaseProvider: Provider<ThreeDsEventsHolder>,
    private val coroutineContextProvider: EventProvider,
    private val rootCheckerNativeProvider: StorageProvider
) : Factory<MobileEventsManager> {
    override fun get(): MobileEventsManager =
        MobileEventsManager(
            logger = loggerProvider.get(),
            threeDsEventsHolder = threeDsSdkEventUseCaseProvider.get(),
            coroutineContext = coroutineContextProvider.get(),
            rootCheckerNative = rootCheckerNativeProvider.get()
        )
}
