/*
 * Waits for the subsidy repository's loading state to reach FINISHED, then resumes the suspended
 * caller once with a PaymentStepResult chosen from rides remaining, whether booking is allowed,
 * and the payment methods on file. Other loading states are ignored, and the observer stays
 * registered until FINISHED arrives.
 */
package com.drabevia.android.taximagic.booking.usecase.steps

import androidx.lifecycle.Observer
import com.drabevia.android.taximagic.util.LoadState
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PaymentMethodCheckObserver(
    private val useCase: SubsidyCheckUseCase,
    private val continuation: Continuation<PaymentStepResult>
) : Observer<LoadState> {
    override fun onChanged(state: LoadState) {
        // The observer detaches before resuming, so a later FINISHED is not delivered to a
        // continuation that has already been resumed.
        if (state == LoadState.FINISHED) {
            // Stop listening - we have a steady state
            useCase.userSubsidyRepository.loadingStateLiveData.removeObserver(this)
            if (useCase.userSubsidyRepository.ridesRemaining == 0) {
                // No more subsidized rides
                continuation.resume(PaymentStepResult.Skipped())
            } else {
                if (useCase.userSubsidyRepository.isBookingAllowed) {
                    val paymentMethods = useCase.paymentsRepository.paymentMethods
                    // A null or empty list counts the same as a list of only cash or corporate
                    // methods; a list of one cash method and one other method gives
                    // NoChargeRequired.
                    if (paymentMethods == null || paymentMethods.isEmpty() || paymentMethods.all { it.isCorporate() || it.isCash() }) {
                        // Only cash/corporate payment methods are on file
                        continuation.resume(PaymentStepResult.RequiresPaymentMethod())
                    } else {
                        continuation.resume(PaymentStepResult.NoChargeRequired())
                    }
                } else {
                    continuation.resume(PaymentStepResult.Failed(useCase.userSubsidyRepository.errorMessage))
                }
            }
        }
    }
}
