/*
 * Results of adding PayPal: added with its payment id, failed, or collect data.
 */
package com.drabevia.android.taximagic.view.state

sealed class AddPaymentViewState {
    class PayPalAdded(val paymentId: Int) : AddPaymentViewState()
    class AddingPaypalFailed : AddPaymentViewState()
    class CollectPaypalData: AddPaymentViewState()
}
