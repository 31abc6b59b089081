/*
 * Sealed results of deleting a payment method or of setting or unsetting it as the business or
 * personal default, reported to the view.
 */
package com.drabevia.android.taximagic.view.state

sealed class EditPaymentViewState {

    class PaymentDeleted : EditPaymentViewState()
    class PaymentDeleteFailed : EditPaymentViewState()

    class DefaultBusinessPaymentSet : EditPaymentViewState()
    class DefaultPersonalPaymentSet: EditPaymentViewState()
    class DefaultBusinessPaymentUnset: EditPaymentViewState()
    /**
     * The business flag tells which kind of default failed to set, and the message may be null.
     */
    class SetDefaultPaymentFailed(val message: String?, val business: Boolean): EditPaymentViewState()
    class UnsetDefaultPaymentFailed(val message: String?): EditPaymentViewState()
}
