/*
 * Drives the retry of a payment that failed after a ride. onPaymentFailedAfterRide stores the ride
 * and user block ids and publishes the failed method's description. selectPaymentMethod then
 * either retries at once or, for PayPal without stored device data, first runs PayPalTokenFetcher.
 * Retries run reconcileLambda in viewModelScope with the stored ids, and state exposes the states
 * without the private setter.
 */
package com.drabevia.android.taximagic.view.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.livedata.ViewStateLiveData
import com.drabevia.android.taximagic.repository.PaymentMethodsRepository
import com.drabevia.android.taximagic.view.state.ReconcileViewState
import kotlinx.coroutines.launch

class ReconcileViewModel : ViewModel() {

    private val stateLiveData = ViewStateLiveData<ReconcileViewState>()

    private val paymentsRepository: PaymentMethodsRepository = AppDependencies.paymentsRepository
    val state: ViewStateLiveData<ReconcileViewState>
        get() = this.stateLiveData

    /**
     * Both ids stay 0 until onPaymentFailedAfterRide runs, so a retry made before that sends zero
     * ids.
     */
    private var rideId: Int = 0
    private var userBlockId: Int = 0
    /**
     * Set by selectPaymentMethod; calling showFailed before it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var cardDescription: String

    companion object {
        private fun describePaymentMethod(paymentMethod: CSPaymentMethod): String {
            val description = paymentMethod.brand + " " + paymentMethod.lastFour
            // Example: brand Visa and last four 4242 give "Visa 4242". A corporate method labelled
            // Travel returns Travel, and one without a label falls back to brand and digits.
            return if (paymentMethod.isCorporate() && paymentMethod.label != null) {
                paymentMethod.label!!
            } else {
                description
            }
        }
    }

    fun onPaymentFailedAfterRide(
        paymentMethodId: Int, rideId: Int, userBlockId: Int
    ) {
        this.rideId = rideId
        this.userBlockId = userBlockId
        val paymentMethod = paymentsRepository.paymentMethods.firstOrNull {
                item -> item.id == paymentMethodId
        }
        // An id that matches no stored method gives a null description.
        val description = paymentMethod?.let { describePaymentMethod(it) }
        this.stateLiveData.setValue(ReconcileViewState.PaymentFailedAfterRide(description))
    }

    fun retryPayment(paymentMethodId: Int) {
        stateLiveData.value = ReconcileViewState.Started()
        // Captured before launching, since the device data is cleared right after
        val rideId = this.rideId
        val userBlockId = this.userBlockId
        val payPalDeviceData = paymentsRepository.payPalDeviceData
        viewModelScope.launch {
            reconcileLambda(
                paymentMethodId, rideId, userBlockId, payPalDeviceData, this@ReconcileViewModel
            )
        }
        paymentsRepository.payPalDeviceData = null
    }

    fun showFailed() {
        this.stateLiveData.setValue(ReconcileViewState.Failed(this.cardDescription))
    }

    fun selectPaymentMethod(context: Context, paymentMethod: CSPaymentMethod) {
        // Non-PayPal methods, and PayPal once device data is stored, are retried immediately.
        if (!paymentMethod.isPaypal() || !TextUtils.isEmpty(paymentsRepository.payPalDeviceData)) {
            cardDescription = describePaymentMethod(paymentMethod)
            retryPayment(paymentMethod.id)
            return
        }
        cardDescription = context.getString(R.string.paypal)
        this.stateLiveData.setValue(ReconcileViewState.Started())
        viewModelScope.launch {
            PayPalTokenFetcher(this@ReconcileViewModel).fetchPayPalToken()
        }
    }
}
