/*
 * Observes the subsidy loading state and, once it reaches FINISHED, unregisters itself and sets
 * the shared subsidy flag. The BookingAlert event is sent only if the fare flag is already true.
 */
package com.drabevia.android.taximagic.booking.usecase

import androidx.lifecycle.Observer
import com.drabevia.android.taximagic.util.LoadState
import bookingevents.BookingEvents
import kotlin.jvm.internal.Ref

/**
 * One-shot observer that waits for both subsidy and fare data to be ready.
 */
class SubsidyFareLoadObserver(
    private val useCase: BookingUseCase,
    private val subsidyLoaded: Ref.BooleanRef,
    private val fareLoaded: Ref.BooleanRef
) : Observer<LoadState> {
    override fun onChanged(state: LoadState) {
        if (state == LoadState.FINISHED) {
            // Once removed, this instance no longer receives later FINISHED emissions.
            useCase.userSubsidyRepository.loadingStateLiveData.removeObserver(this)
            subsidyLoaded.element = true

            if (fareLoaded.element) {
                useCase.callback.onBookingEvent(BookingEvents.BookingAlert())
            }
        }
    }
}
