package sdk.request

import app.transaction.model.EventsProvider

/**
 * Unlike the sender classes, this holder exposes its dependency publicly.
 */
class ThreeDsEventsHolder(
  val threeDsSdkEventsRepository: EventsProvider
)
