/*
 * Creates a MobileEventSender on each get call from a logger and two dagger-supplied
 * collaborators. A Processor is passed as threeDsSdkEventsClient and a Visitor as
 * mobileEventsWorkerRequestor. The class keeps only providers and holds no state between calls.
 */
package di

import app.challenge2.MobileEventSender
import app.flow.Processor
import app.visit.Visitor
import inject.Factory
import dagger.internal.Provider

internal class ThreeDsSdkRequestorProvider(
    module: Creative2,
    private val loggerProvider: ApplicationContextProvider,
    private val threeDsSdkEventsClientProvider: Provider<Processor>,
    private val mobileEventsWorkerRequestorProvider: Provider<Visitor>
) : Factory<MobileEventSender> {
    override fun get(): MobileEventSender =
        MobileEventSender(
            logger = loggerProvider.get(),
            threeDsSdkEventsClient = threeDsSdkEventsClientProvider.get(),
            mobileEventsWorkerRequestor = mobileEventsWorkerRequestorProvider.get()
        )
}
