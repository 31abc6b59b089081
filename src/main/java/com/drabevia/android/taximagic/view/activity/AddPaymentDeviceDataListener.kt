/*
 * Takes the Braintree data collector's result and stores the collected device data on the host
 * activity's payments repository for later PayPal use.
 */
package com.drabevia.android.taximagic.view.activity

import com.braintreepayments.api.datacollector.DataCollectorCallback
import com.braintreepayments.api.datacollector.DataCollectorResult
import logging.Logger2

internal class AddPaymentDeviceDataListener(private val host: AddPaymentMethodActivity) : DataCollectorCallback {
    override fun onDataCollectorResult(result: DataCollectorResult) {
        // Only a Success result stores device data. Every other result is just logged.
        if (result is DataCollectorResult.Success) {
            // Overwrites any earlier value, and after a failure the previous value is kept.
            host.paymentsRepository.payPalDeviceData = result.deviceData
        } else {
            Logger2.error("AddPaymentMethodActivity", "Device data collection failed: $result")
        }
    }

}
