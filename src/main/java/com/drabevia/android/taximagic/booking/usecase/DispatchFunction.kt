package com.drabevia.android.taximagic.booking.usecase

import com.drabevia.android.taximagic.view.activity.StreetHailActivity
import com.drabevia.android.taximagic.view.state.PairingCodeViewState
import descriptors.a_2
import kotlinx.serialization.internal.TripleSerializer

/**
 * Single function object that dispatches on [kind] to one of several small callbacks.
 */
class DispatchFunction(val target: Any, val kind: Int) : Function1<Any?, Any> {
    /**
     * kind picks how p1 and target are cast. A mismatched pair throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // The cast only checks the type, and the value is unused. A null p1 throws.
                p1 as Boolean
                return (target as BookingStepsUseCase).notifyDismissed()
            }
            1 -> {
                (p1 as PairingCodeViewState?)?.let { state -> (target as StreetHailActivity).handleViewState(state) }
                return Unit
            }
            else -> {
                // Every kind other than 0 and 1 lands here. The three names are registered in this
                // order.
                p1 as a_2
                target as TripleSerializer
                a_2.b(p1, "first", target.a.descriptor)
                a_2.b(p1, "second", target.b.descriptor)
                a_2.b(p1, "third", target.c.descriptor)
                return Unit
            }
        }
    }
}
