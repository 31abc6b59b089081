/*
 * Handles the outcome of PayPal device data collection for the reconcile screen. On success, it
 * stores the device data on the payments repository and retries the payment with the selected
 * method. On failure, it logs the result, moves the view model to its failed state and shows a
 * long error toast.
 */
package com.drabevia.android.taximagic.view.fragments.payment

import android.widget.Toast
import com.drabevia.android.taximagic.R
import logging.Logger2

class PaypalDataCollectionListener(private val fragment: ReconcilePaymentsListFragment) : com.braintreepayments.api.datacollector.DataCollectorCallback {
    override fun onDataCollectorResult(result: com.braintreepayments.api.datacollector.DataCollectorResult) {
        if (result is com.braintreepayments.api.datacollector.DataCollectorResult.Success) {
            fragment.paymentsRepository.payPalDeviceData = result.deviceData
            fragment.viewModel.retryPayment(fragment.selectedPaymentId!!)
        } else {
            Logger2.w("ReconcilePaymentsListFragment", "Device data collection failed: " + result)
            fragment.viewModel.showFailed()

            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.error_paypal_client_token),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
