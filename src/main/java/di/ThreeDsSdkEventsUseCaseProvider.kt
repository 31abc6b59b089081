/*
 * Creates a ThreeDsEventsHolder on each get call around the EventsProvider its dagger Provider
 * returns. MobileEventsManager, built in ThreeDsSdkEventProvider, takes this holder type.
 */
package di

import app.transaction.model.EventsProvider
import inject.Factory
import dagger.internal.Provider
import sdk.request.ThreeDsEventsHolder

internal class ThreeDsSdkEventsUseCaseProvider(
    module: Creative2,
    private val threeDsSdkEventsRepositoryProvider: Provider<EventsProvider>
) : Factory<ThreeDsEventsHolder> {
    override fun get(): ThreeDsEventsHolder =
        ThreeDsEventsHolder(
            threeDsSdkEventsRepository = threeDsSdkEventsRepositoryProvider.get()
        )
}
