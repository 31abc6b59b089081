/*
 * Reacts to add-payment view states on the wrapped activity. A PayPal data request collects device
 * data and starts a PayPal vault authorization. A PayPalAdded state finishes the activity with the
 * new payment id, and AddingPaypalFailed shows the PayPal error. All work goes through the
 * activity's view model, PayPal client and progress dialog, so the handler keeps no state of its
 * own.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.braintreepayments.api.paypal.PayPalVaultRequest
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.state.AddPaymentViewState
import logging.Logger2

class AddPaymentStateHandler(
    private val activity: AddPaymentMethodActivity,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // A null state returns early, while a non-null value of any other type makes the cast
        // throw.
        val state = p1 as AddPaymentViewState? ?: return
        Logger2.d("AddPaymentMethodActivity", "handleState ${state::class.java.simpleName}")
        when (state) {
            is AddPaymentViewState.CollectPaypalData -> {
                val clientToken = activity.viewModel.clientToken
                // Both the data collector and the PayPal client need the token, so a null or empty
                // token goes straight to the error.
                if (clientToken.isNullOrEmpty()) {
                    activity.showPayPalError()
                } else {
                    try {
                        // The dialog is shown before both calls start and is dismissed in the
                        // PayPalAdded branch below.
                        activity.showProgressDialog(null)

                        // Device data collection and the vault request start one after the other
                        // without waiting, and the listener receives the device-data result on its
                        // own.
                        com.braintreepayments.api.datacollector.DataCollector(activity, clientToken).collectDeviceData(
                            activity,
                            com.braintreepayments.api.datacollector.DataCollectorRequest(false),
                            AddPaymentDeviceDataListener(activity),
                        )

                        val vaultRequest = PayPalVaultRequest(
                            false, false, null, null, false, null, null, false, false,
                            null, null, null, null, null, null, null, emptyList(),
                        )
                        // The authorization result is delivered to the activity's
                        // onPaymentAuthRequest.
                        activity.payPalClient.createPaymentAuthRequest(activity, vaultRequest, com.braintreepayments.api.paypal.PayPalPaymentAuthCallback(activity::onPaymentAuthRequest))
                    } catch (e: com.braintreepayments.api.exceptions.InvalidArgumentException) {
                        // Only InvalidArgumentException is caught, and it shows the same error as
                        // a missing token.
                        activity.showPayPalError()
                    }
                }
            }

            is AddPaymentViewState.PayPalAdded -> {
                activity.viewModel.clearPaypalData()
                Toast.makeText(activity, activity.getString(R.string.payment_method_added), Toast.LENGTH_SHORT).show()
                activity.dismissProgressDialog()
                // The caller reads the new id from the "payment_method_id" extra alongside
                // RESULT_OK.
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("payment_method_id", state.paymentId),
                )
                activity.finish()
            }

            is AddPaymentViewState.AddingPaypalFailed -> activity.showPayPalError()
        }
    }
}
