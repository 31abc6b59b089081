/*
 * Reacts to each reconcile view state by marking rows on the result adapter or by starting PayPal
 * device data collection. Success and failure mark the adapter. A collection request builds a
 * Braintree DataCollector from the state's client token and passes the outcome to
 * PaypalDataCollectionListener, which retries or fails. A PayPal payment failure marks the adapter
 * failed and shows the same error toast.
 */
package com.drabevia.android.taximagic.view.fragments.payment

import android.widget.Toast
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.adapters.payment.ResultPaymentMethodAdapter
import com.drabevia.android.taximagic.view.state.ReconcileViewState
import logging.Logger2

class ReconcileStateObserver(private val fragment: ReconcilePaymentsListFragment) : (ReconcileViewState?) -> Unit {
    override fun invoke(state: ReconcileViewState?) {
        // A null state is ignored, and so is any state type not matched below.
        if (state == null) return

        // The adapter casts require the fragment's adapter to be a ResultPaymentMethodAdapter; any
        // other adapter throws ClassCastException.
        if (state is ReconcileViewState.Success) {
            (fragment.adapter as ResultPaymentMethodAdapter).markSucceeded()
        } else if (state is ReconcileViewState.Failed) {
            (fragment.adapter as ResultPaymentMethodAdapter).markFailed()
        } else if (state is ReconcileViewState.CollectPaypalData) {
            // Device data can't be collected without a client token
            if (state.clientToken == null) {
                Logger2.w("ReconcilePaymentsListFragment", "Device data collection failed, empty client token")
                fragment.viewModel.showFailed()

                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.error_paypal_client_token),
                    Toast.LENGTH_LONG
                ).show()
                // Returning here skips collection, so no retry is attempted.
                return
            }

            // A new collector is created for each emission of this state, bound to that state's
            // token.
            val dataCollector = com.braintreepayments.api.datacollector.DataCollector(fragment.requireContext(), state.clientToken)
            // The listener gets the success or failure result later, without blocking this
            // observer.
            dataCollector.collectDeviceData(fragment.requireContext(), com.braintreepayments.api.datacollector.DataCollectorRequest(false), PaypalDataCollectionListener(fragment))
        } else if (state is ReconcileViewState.PayPalPaymentFailed) {
            (fragment.adapter as ResultPaymentMethodAdapter).markFailed()
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.error_paypal_client_token),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
