package com.drabevia.android.taximagic.booking.usecase.steps

/**
 * Outcomes of the subsidy payment step. Only Failed carries data, so tell the results apart by
 * type.
 */
sealed class PaymentStepResult {
    /**
     * [UserSubsidyRepository.getRidesRemaining] returned 0
     */
    class Skipped : PaymentStepResult()

    /**
     * [UserSubsidyRepository.isBookingAllowed] returned false
     */
    class Failed(val errorMessage: String?) : PaymentStepResult()

    /**
     * A payment method other than cash or corporate is on file
     */
    class NoChargeRequired : PaymentStepResult()

    /**
     * Only cash or corporate payment methods are on file
     */
    class RequiresPaymentMethod : PaymentStepResult()
}
