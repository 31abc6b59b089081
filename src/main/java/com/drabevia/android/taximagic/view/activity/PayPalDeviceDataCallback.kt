package com.drabevia.android.taximagic.view.activity

import android.widget.Toast
import com.drabevia.android.taximagic.R
import logging.Logger2

class PayPalDeviceDataCallback(
    private val activity: TaxiMagicBaseFragmentActivity,
    private val onSuccess: () -> Unit,
    private val onFailure: (() -> Unit)?,
) : ec.c_2 {
    override fun a(result: ec.f_2) {
        // Only b_2 stores device data and runs onSuccess; any other result is logged, closes the
        // progress dialog and shows an error.
        when (result) {
            is ec.f_2.b_2 -> {
                activity.paymentsRepository.setDeviceData(result.a)
                onSuccess()
            }
            else -> {
                Logger2.warn("TaxiMagicBaseFragmentActivity", "Device data collection failed: $result")
                activity.dismissProgressDialog()
                Toast.makeText(activity, activity.getString(R.string.error_paypal_client_token), Toast.LENGTH_LONG)
                    .show()
                // onFailure is optional and may be null.
                onFailure?.invoke()
            }
        }
    }
}
