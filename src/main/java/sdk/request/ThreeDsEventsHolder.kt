/*
 * Invoking the holder returns a cold Flow that runs EventsProvider.process on each collection and
 * emits its single result.
 */
package sdk.request

import app.events.MobileEventRequest
import app.transaction.model.EventsProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ThreeDsEventsHolder(
  val threeDsSdkEventsRepository: EventsProvider
) {
  operator fun invoke(request: MobileEventRequest): Flow<Any> = flow {
    emit(threeDsSdkEventsRepository.process(request))
  }
}
