/*
 * Sealed set of single-payment-choice outcomes: payment switched or failed, default set or failed,
 * active ride finished, or PayPal data needed.
 */
package com.drabevia.android.taximagic.view.state

import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod

sealed class SingleChoicePaymentViewState {
    class ActiveRideFinished: SingleChoicePaymentViewState()

    class PaymentSwitched(val playSound: Boolean): SingleChoicePaymentViewState()

    class PaymentSwitchFailed(val errorMessage: String?): SingleChoicePaymentViewState()

    class DefaultPaymentSet(): SingleChoicePaymentViewState()

    class SetDefaultPaymentFailed(val message: String?): SingleChoicePaymentViewState()

    /**
     * Carries the chosen payment and ride id alongside a possibly null PayPal client token.
     */
    class CompletePayPalData(val clientToken: String?, val payment: CSPaymentMethod, val rideId: Int): SingleChoicePaymentViewState()
}
