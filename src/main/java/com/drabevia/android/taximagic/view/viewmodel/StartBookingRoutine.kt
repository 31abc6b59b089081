/*
 * Runs the booking eligibility check and turns its callbacks into CoamViewModel states. The
 * routine wraps the view model in a CoamBookingCallback and hands it to BookingEligibilityUseCase.
 * The use case then either asks for a ride time or reports a BookingResult, and each listed result
 * kind maps to its own payment, NYC or subsidy state.
 */
package com.drabevia.android.taximagic.view.viewmodel

import bookingcallback.BookingCallback
import bookingresult.BookingResult
import com.drabevia.android.taximagic.booking.usecase.BookingEligibilityUseCase
import com.drabevia.android.taximagic.view.state.CoamViewState

class StartBookingRoutine(private val viewModel: CoamViewModel) {
    suspend fun invoke() {
        BookingEligibilityUseCase(CoamBookingCallback(viewModel)).execute()
    }

    /**
     * Holds only the view model, and each callback below emits one state and keeps nothing between
     * calls.
     */
    class CoamBookingCallback(private val viewModel: CoamViewModel) : BookingCallback {
        override fun onSelectRideTime() {
            viewModel.emitState(CoamViewState.SelectRideTime())
        }

        override fun onResult(result: BookingResult) {
            // Only the NYC-disabled and subsidy-error results pass a message on; the other listed
            // results map to states without arguments.
            when (result) {
                is BookingResult.NoPaymentResult -> {
                    viewModel.emitState(CoamViewState.EHailNoPaymentError())
                }
                is BookingResult.CashNotAllowedResult -> {
                    viewModel.emitState(CoamViewState.EHailCashNotAllowed())
                }
                is BookingResult.CreditNotAllowedResult -> {
                    viewModel.emitState(CoamViewState.EHailCreditNotAllowed())
                }
                is BookingResult.NycDisabledResult -> {
                    viewModel.emitState(CoamViewState.BookingDisabledInNYC(result.message))
                }
                is BookingResult.ZeroBalanceResult -> {
                    viewModel.emitState(CoamViewState.SubsidyZeroBalance())
                }
                is BookingResult.NoPersonalPaymentResult -> {
                    viewModel.emitState(CoamViewState.SubsidyNoPersonalPayment())
                }
                is BookingResult.SubsidyErrorResult -> {
                    viewModel.emitState(CoamViewState.SubsidyError(result.message))
                }
            }
        }
    }
}
