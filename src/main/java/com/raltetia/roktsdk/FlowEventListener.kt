package com.raltetia.roktsdk

import kotlinx.coroutines.channels.ProducerScope

/**
 * FlowEventListener is an event listener that sends events to the ProducerScope.
 * It is used to convert the event listener to a flow.
 */
internal class FlowEventListener(
    private val producerScope: ProducerScope<RoktEvent>
) : RoktEventListener {

    override fun onEvent(event: RoktEvent) {
        // trySend never suspends. If the channel is closed or full, the event is dropped and the
        // result is ignored.
        producerScope.trySend(event)
    }
}
