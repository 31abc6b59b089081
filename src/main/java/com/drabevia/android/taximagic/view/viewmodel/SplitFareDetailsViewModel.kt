/*
 * Runs the final booking step for the split-fare screen and turns the booking use case's callbacks
 * into view states on stateLiveData. Each entry point calls startBooking with a different step.
 * startBooking creates a fresh BookingUseCase with a callback object and then hands it the step.
 * Both success callbacks clear the booking in progress before they post a state, while the error
 * callbacks map each BookingError kind to its own state and leave the booking in progress as it
 * is.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import bookingcallbacks.BookingCallback
import bookingevents.BookingError
import bookingevents.BookingEvents
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.booking.usecase.BookingUseCase
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.view.state.SplitFareDetailsViewState

class SplitFareDetailsViewModel : ViewModel() {
    val stateLiveData = SingleEventLiveData<SplitFareDetailsViewState>()

    fun startBooking(lastStep: BookingUseCase.BookingStep) {
        // Every call creates a new use case and callback, and nothing here cancels an earlier one.
        val bookingUseCase = BookingUseCase(object: BookingCallback{
            override fun onBookingEvent(bookingEvent: BookingEvents) {
                // Only PaypalDataReady is acted on, and every other booking event is ignored.
                if (bookingEvent is BookingEvents.PaypalDataReady) {
                    // LiveData.value can only be set on the main thread, so the use case must
                    // deliver its callbacks there.
                    stateLiveData.value =
                        SplitFareDetailsViewState.CompletePaypalData(bookingEvent.paypalData)
                }
            }

            override fun onAsapRideBooked(rideId: Int) {
                AppDependencies.bookingRepository.clearBookingInProgress()
                stateLiveData.value = SplitFareDetailsViewState.AsapRideBooked(rideId)
            }

            override fun onAdvancedRideBooked(providerName: String?) {
                AppDependencies.bookingRepository.clearBookingInProgress()
                stateLiveData.value = SplitFareDetailsViewState.AdvancedRideBooked(providerName)
            }

            override fun onBookingError(bookingError: BookingError) {
                // Each listed error kind maps to exactly one state, and a kind not listed here
                // posts nothing.
                when (bookingError) {
                    is BookingError.UnavailableEvent -> {
                        stateLiveData.value = SplitFareDetailsViewState.SubsidyZeroBalance()
                    }

                    is BookingError.NoFaresEvent -> {
                        stateLiveData.value = SplitFareDetailsViewState.SubsidyNoPersonalPayment()
                    }

                    is BookingError.FareShownEvent -> {
                        stateLiveData.value = SplitFareDetailsViewState.SubsidyError(bookingError.errorMessage)
                    }

                    is BookingError.BlockedUserEvent -> {
                        stateLiveData.value = SplitFareDetailsViewState.BookingTimeExpired()
                    }

                    is BookingError.ErrorEvent -> {
                        // The title and message are passed through, with false as the third
                        // argument.
                        stateLiveData.value = SplitFareDetailsViewState.BookingFailed(
                            bookingError.title,
                            bookingError.message,
                            false
                        )
                    }

                    is BookingError.BillingBlockEvent -> {
                        stateLiveData.value =
                            SplitFareDetailsViewState.ShowReconcile(bookingError.reconcileData)
                    }

                    is BookingError.PhoneVerificationEvent -> {
                        stateLiveData.value = SplitFareDetailsViewState.VerifyPhone()
                    }
                }
            }
        })
        bookingUseCase.handleLastStep(lastStep)
    }

    fun onConfirmClicked() {
        // This resumes from FARE_DETAILS_SHOWN and uses the same callback mapping in startBooking.
        startBooking(BookingUseCase.BookingStep.FARE_DETAILS_SHOWN)
    }

    /** The user accepted booking for now after the chosen pickup time passed. */
    fun confirmPickupTimeExpired() {
        startBooking(BookingUseCase.BookingStep.BOOKING_TIME_RESET_TO_NOW)
    }
}
