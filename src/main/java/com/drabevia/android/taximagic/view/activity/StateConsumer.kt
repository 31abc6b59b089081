/*
 * Dispatches a value by a type code fixed at construction. With 0 the target is a
 * ReferralActivity, and the value, cast to ReferralViewState, goes to handleViewState, whose
 * return is passed back. Any other code treats the target as an InAppController and the value as
 * an InAppEvent. Each handled event is logged with its targetId, and an expired duration also
 * queues a wzrk_fetch event for that target, after which this branch returns Unit.
 */
package com.drabevia.android.taximagic.view.activity

import app.lifecycle.InAppEvent
import com.drabevia.android.taximagic.view.state.ReferralViewState
import inapp.InAppController
import json.JsonReader2

class StateConsumer(private val target: Any, private val type: Int) :
    Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // The type code must match the target's class and the value's type, or the casts throw
        // ClassCastException.
        return when (type) {
            0 -> (target as ReferralActivity).handleViewState(value as ReferralViewState?)
            else -> {
                val controller = target as InAppController
                val result = value as InAppEvent
                when (result) {
                    is InAppEvent.DurationExpired -> {
                        val message = "[InAppController]: In-action duration expired for targetId: " +
                            result.targetId + ", calling fetch API"
                        val logTag = controller.logTag
                        controller.logger.a(logTag, message)
                        val targetId = result.targetId
                        controller.logger.a(logTag, "Fetching in-action in-app content for targetId: $targetId")
                        // Raise a fetch event for the expired target
                        val event = JsonReader2()
                        event.put("evtName", "wzrk_fetch")
                        val eventData = JsonReader2()
                        eventData.put("t", 6)
                        eventData.put("tgtId", targetId)
                        event.put("evtData", eventData)
                        val transport = controller.transport
                        // The payload goes to the controller's transport queue together with the
                        // transport's context.
                        transport.eventQueue.queueEvent(7, transport.context, event)
                    }
                    is InAppEvent.SchedulingError -> {
                        controller.logger.a(
                            controller.logTag,
                            "[InAppController]Error scheduling in-action in-app: " + result.error +
                                " for targetId: " + result.targetId
                        )
                    }
                    is InAppEvent.Cancelled -> {
                        controller.logger.a(
                            controller.logTag,
                            "[InAppController]In-action in-app cancelled for targetId: " + result.targetId
                        )
                    }
                    is InAppEvent.Discarded -> {
                        controller.logger.a(
                            controller.logTag,
                            "[InAppController]In-action: in-app discarded " + result.targetId +
                                ": Timer expired while app was backgrounded"
                        )
                    }
                }
                // Unit is returned explicitly because the function's result type is Any?.
                Unit
            }
        }
    }
}
