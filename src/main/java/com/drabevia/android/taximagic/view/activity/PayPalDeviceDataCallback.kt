/*
 * Receives the Braintree device-data result for a PayPal flow and returns control to the caller.
 * On success the data is saved to the activity's payments repository before onSuccess runs. On
 * failure the UI is cleaned up before the optional onFailure runs.
 */
package com.drabevia.android.taximagic.view.activity

import android.widget.Toast
import com.drabevia.android.taximagic.R
import logging.Logger2

class PayPalDeviceDataCallback(
    private val activity: TaxiMagicBaseFragmentActivity<*>,
    private val onSuccess: () -> Unit,
    private val onFailure: (() -> Unit)?,
) : com.braintreepayments.api.datacollector.DataCollectorCallback {
    override fun onDataCollectorResult(result: com.braintreepayments.api.datacollector.DataCollectorResult) {
        // Only Success stores device data and runs onSuccess; any other result is logged, closes the
        // progress dialog and shows an error.
        when (result) {
            is com.braintreepayments.api.datacollector.DataCollectorResult.Success -> {
                // The data is stored first so that code run by onSuccess can read it from the
                // repository.
                activity.paymentsRepository.payPalDeviceData = result.deviceData
                onSuccess()
            }
            else -> {
                Logger2.warn("TaxiMagicBaseFragmentActivity", "Device data collection failed: $result")
                activity.dismissProgressDialog()
                Toast.makeText(activity, activity.getString(R.string.error_paypal_client_token), Toast.LENGTH_LONG)
                    .show()
                // When onFailure is null, the failure path ends after the toast.
                onFailure?.invoke()
            }
        }
    }
}
