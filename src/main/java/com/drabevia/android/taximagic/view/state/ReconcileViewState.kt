/*
 * Sealed set of payment-reconciliation outcomes, from start through success or failure, plus a
 * request to collect PayPal data with a client token.
 */
package com.drabevia.android.taximagic.view.state

sealed class ReconcileViewState {

    class Started : ReconcileViewState()

    class Success : ReconcileViewState()

    class PayPalPaymentFailed : ReconcileViewState()

    class PaymentFailedAfterRide(val cardDescription: String?) : ReconcileViewState()

    class Failed(val cardDescription: String) : ReconcileViewState()

    class CollectPaypalData(val clientToken: String?) : ReconcileViewState()
}
