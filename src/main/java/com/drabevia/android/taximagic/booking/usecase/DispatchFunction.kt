/*
 * Wraps one of three unrelated lambdas in a single Function1 and picks one by kind. Kind 0
 * notifies a BookingStepsUseCase of a dismissal, kind 1 forwards a non-null PairingCodeViewState
 * to a StreetHailActivity, and any other value adds three serializer elements. Both target and p1
 * are cast to the types the chosen branch needs, so a mismatch throws ClassCastException.
 */
package com.drabevia.android.taximagic.booking.usecase

import com.drabevia.android.taximagic.view.activity.StreetHailActivity
import com.drabevia.android.taximagic.view.state.PairingCodeViewState
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.TripleSerializer

/**
 * Single function object that dispatches on [kind] to one of several small callbacks.
 */
class DispatchFunction(val target: Any, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                p1 as Boolean
                return (target as BookingStepsUseCase).notifyDismissed()
            }
            1 -> {
                (p1 as PairingCodeViewState?)?.let { state -> (target as StreetHailActivity).handleViewState(state) }
                return Unit
            }
            else -> {
                p1 as ClassSerialDescriptorBuilder
                target as TripleSerializer<*, *, *>
                // Elements are added in first, second, third order.
                p1.element("first", target.a.descriptor)
                p1.element("second", target.b.descriptor)
                p1.element("third", target.c.descriptor)
                return Unit
            }
        }
    }
}
